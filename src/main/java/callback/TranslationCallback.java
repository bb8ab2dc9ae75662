/*
 * Single callback through which adapters ask their owner to rebuild the list.
 */
package callback;

public interface TranslationCallback {
    void refreshTranslationList();
}
