/*
 * Shows a list screen that starts in a loading state and is filled by a background task, adds a
 * search box to the options menu, and runs the flow that installs a bundled mp3 as the device
 * ringtone, notification or alarm sound. The save flow runs as a chain: checkStoragePermission
 * asks for storage access below Android 10, checkWriteSettings then requires the system
 * write-settings permission from Android 6 on, and showSaveDialog shows a confirmation whose OK
 * listener receives pendingMode. Results from the permission prompt (code 85), the settings screen
 * (code 200) and request code 86 re-enter this chain at the step after the one that was waiting.
 * manageRingtoneFile copies, registers in MediaStore, deletes or sets the default tone, reporting
 * every outcome through a snackbar on MainActivity.rootView. The list view, snackbar, adapters and
 * host activity live in static fields, so every instance shares them.
 */
package avm.androiddukkan.mhm.fragment;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import avm.androiddukkan.mhm.R;
import avm.androiddukkan.mhm.activty.MainActivity;

import compat.ContextHelper;

import adapter.ItemAdapter;

import mars.MarsLoader;
import mars.SnackbarClickListener;

import dialog.AppDialog;
import dialog.DialogBuilder;
import dialog.DialogParams;

import helper.general;

import listeners.ItemClickListener;
import listeners.SearchQueryListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.List;

import messagebar.BaseMessageBar;
import messagebar.MessageBar;
import messagebar.MessageBarLayout;

@SuppressLint("DefaultLocale")
public class Marslar extends Fragment {
    /**
     * onCreateView starts with waitText visible and emptyText gone.
     */
    public TextView emptyText, waitText;
    public MarsLoader loader;
    public RelativeLayout headerLayout, progressHeader;
    /**
     * Static, so it is replaced each time onCreateView runs and always points at the most recently
     * created list.
     */
    public static ListView itemList;
    public static List fileList;
    public static ItemAdapter sharedAdapter;
    public static ItemAdapter sharedHelper;
    /**
     * Shared warning bar: checkStoragePermission assigns it, and both permission results dismiss
     * it with dispatchDismiss(3) once access is granted.
     */
    public static MessageBar snackbar;
    /**
     * Assigned in onCreateView; manageRingtoneFile reads the missing-file message from its
     * resources, so that method depends on a view having been created first.
     */
    public static FragmentActivity hostActivity;
    public LinearLayout buttonLayout;
    /**
     * Mode value handed to the save dialog's OK listener; starts at 0.
     */
    public int pendingMode = 0;
    /**
     * Set true only by checkWriteSettings or the code-200 result, and reset to false in
     * onCreateView; showSaveDialog will not build the dialog while it is false.
     */
    public boolean hasWritePermission = false;
    public int position;
    public ProgressBar progressBar;
    /**
     * These three names and the three titles below are what mode 6 in manageRingtoneFile uses to
     * find and delete the saved tones.
     */
    public final String ringtoneFile = "mhring.mp3";
    public final String notificationFile = "mhnotification.mp3";
    public final String alarmFile = "mhalarm.mp3";
    public final String ringtoneTitle = "MehterRingtone";
    public final String notificationTitle = "MehterNotification";
    public final String alarmTitle = "MehterAlarm";
    /**
     * Set to this in onCreateView; the static checkStoragePermission uses it to check and request
     * the permission.
     */
    public Marslar fragmentRef;


    /**
     * Only request code 85, sent by checkStoragePermission, is handled. On a grant it removes the
     * warning bar and moves on to the write-settings step; a denial or an empty result does
     * nothing, so the red bar from checkStoragePermission stays up.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 85:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        BaseMessageBar bar = snackbar;
                        // A failure while dismissing is ignored so the chain still reaches
                        // checkWriteSettings.
                        if (bar != null) bar.dispatchDismiss(3);
                    } catch (Exception e) {
                    }
                    checkWriteSettings();
                }
                break;
        }
    }

    /**
     * First step of the save chain. From Lollipop up to but not including Android 10 it checks the
     * storage permission: if held it falls through to checkWriteSettings, otherwise it requests it
     * with code 85 and shows a persistent red bar and stops. On Android 10 and later, and below
     * Lollipop, it goes straight to checkWriteSettings.
     */
    public static void checkStoragePermission(Marslar marslar) {
        // below Android 10 the storage permission is needed before saving
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Fragment fragment = marslar.fragmentRef;
                String permission = general.storagePermission;
                boolean sonuc;
                try {
                    // Any exception during the check or the request is treated as not granted, so
                    // the warning bar is shown.
                    if (ContextHelper.checkSelfPermission(fragment.requireActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
                        sonuc = true;
                    } else {
                        // asks the user for the permission
                        fragment.requestPermissions(new String[]{permission}, 85);
                        sonuc = false;
                    }
                } catch (Exception e) {
                    sonuc = false;
                }
                if (!sonuc) {
                    // Built on MainActivity.rootView with duration -2 and kept in the static field
                    // so the permission results can dismiss it later.
                    snackbar = MessageBar.make(MainActivity.rootView,
                            marslar.requireActivity().getResources().getString(R.string.storage_per), -2);
                    // Both the action button and a tap on the text go to SnackbarClickListener,
                    // told apart by the second argument: 0 for the action, 1 for the text.
                    snackbar.setAction(marslar.requireActivity().getResources().getString(R.string.storage_retry), new SnackbarClickListener(marslar, 0));
                    MessageBarLayout layout = snackbar.view;
                    // The cast expects the bar's view to sit in a CoordinatorLayout; both
                    // anchorGravity and gravity are set to centre it vertically.
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layout.getLayoutParams();
                    params.anchorGravity = Gravity.CENTER_VERTICAL;
                    params.gravity = Gravity.CENTER_VERTICAL;
                    layout.setLayoutParams(params);
                    layout.setBackground(marslar.requireActivity().getResources().getDrawable(R.drawable.row_snackbar_red));
                    TextView textView = layout.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                    textView.setAllCaps(false);
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close_white_24dp, 0, 0, 0);
                    textView.setOnClickListener(new SnackbarClickListener(marslar, 1));
                    Button actionButton = layout.findViewById(R.id.snackbar_action);
                    actionButton.setTextColor(Color.WHITE);
                    actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                    actionButton.setAllCaps(false);
                    snackbar.show();
                    // The chain stops here and resumes only from onRequestPermissionsResult or
                    // onActivityResult.
                    return;
                }
            }
        }
        // Reached when the permission is held or not needed on this Android version.
        marslar.checkWriteSettings();
    }

    /**
     * Code 200 returns from the write-settings screen opened by checkWriteSettings; resultCode is
     * not used, canWrite is read again instead, and the dialog appears only if it now allows
     * writing. Code 86 checks the storage permission directly and, when granted, continues exactly
     * as the code-85 permission result does.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case (200):
                // Below Android 6 a code-200 result does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(requireActivity())) {
                        hasWritePermission = true;
                        showSaveDialog();
                    }
                }
                break;
            case (86):
                Fragment fragment = fragmentRef;
                String permission = general.storagePermission;
                boolean granted;
                try {
                    granted = ContextHelper.checkSelfPermission(fragment.requireActivity(), permission) == PackageManager.PERMISSION_GRANTED;
                } catch (Exception e) {
                    granted = false;
                }
                if (granted) {
                    try {
                        BaseMessageBar bar = snackbar;
                        if (bar != null) bar.dispatchDismiss(3);
                    } catch (Exception e) {
                    }
                    checkWriteSettings();
                }
                break;
        }
    }

    /**
     * Second step of the chain. It clears the flag, then from Android 6 requires
     * Settings.System.canWrite; if that is missing it opens the system screen for this package
     * with request code 200, and the chain resumes in onActivityResult. Below Android 6 the flag
     * is set true without asking.
     */
    public final void checkWriteSettings() {
        hasWritePermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(requireActivity())) {
                hasWritePermission = true;
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + requireActivity().getPackageName()));
                startActivityForResult(intent, 200);
            }
        } else {
            hasWritePermission = true;
        }
        // When the settings screen was just opened, this write_per bar is shown as well; otherwise
        // the flow goes straight to the confirmation.
        if (hasWritePermission == false) {
            general.showSnackbar(requireActivity(), MainActivity.rootView,
                    requireActivity().getResources().getString(R.string.write_per), 2);
        } else {
            showSaveDialog();
        }
    }

    /**
     * Final step: repeats the permission guard, then builds a confirmation with title, message, an
     * OK button wired to SaveDialogListener and a cancel button with no listener.
     */
    public final void showSaveDialog() {
        if (hasWritePermission == false) {
            general.showSnackbar(requireActivity(), MainActivity.rootView,
                    requireActivity().getResources().getString(R.string.write_per), 2);
        } else {
            // The mode is copied when the dialog is built, so a later change to pendingMode does
            // not reach this listener.
            int mode = pendingMode;
            DialogBuilder builder =
                    new DialogBuilder(requireActivity(), R.style.MyDialogTheme1);
            builder.setTitle(requireActivity().getResources().getString(R.string.dikkat));
            String message = requireActivity().getResources().getString(R.string.save_mesaj);
            DialogParams params = builder.params;
            params.message = message;
            String okText = requireActivity().getResources().getString(R.string.alert_ok);
            mars.SaveDialogListener okListener = new mars.SaveDialogListener(this, mode);
            params.positiveText = okText;
            params.positiveListener = okListener;
            params.negativeText = requireActivity().getResources().getString(R.string.cancel_button);
            params.negativeListener = null;
            AppDialog dialog = builder.create();
            dialog.setOnShowListener(new listeners.DialogShowListener(this, dialog, 1));
            dialog.show();

        }
    }

    /**
     * Static worker with three outcomes. A non-blank title deletes that saved file and its
     * MediaStore row; mode 6 deletes the three saved ringtone, notification and alarm files;
     * otherwise modes 0, 1 and 2 install the bundled file id.mp3 from MainActivity.basePath +
     * "mp3/" and make it the default ringtone, notification or alarm. stitle is the MediaStore
     * title and fname the target file name below Android 10. Every result or error is reported as
     * a snackbar.
     */
    public static void manageRingtoneFile(Marslar marslar, int mode, int id, String title, String stitle, String fname) {
        String filePath = "";
        String ringtonePath;
        String notificationPath;
        String alarmPath;
        String fileName = "";
        // For example id 7 gives "7.mp3".
        String SDKFileName = id + ".mp3";

        // From Android 10 the file is read straight from the app's mp3 folder, and the public
        // folder is chosen later through RELATIVE_PATH, so the three folder paths stay empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            filePath = MainActivity.basePath + "mp3/";
            ringtonePath = "";
            notificationPath = "";
            alarmPath = "";
        } else if (mode == 6) {
            ringtonePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES).getPath()
                    + File.separator;
            notificationPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_NOTIFICATIONS).getPath()
                    + File.separator;
            alarmPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS).getPath()
                    + File.separator;
        } else {
            // Below Android 10 for other modes the public folder is chosen by mode; any mode other
            // than 0, 1 or 2 leaves file null, so the next step throws and the catch below shows
            // the sdkart_dosyamesaj bar and returns.
            File file = null;
            try {

                if (mode == 0) {
                    file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
                } else if (mode == 1) {
                    file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_NOTIFICATIONS);
                } else if (mode == 2) {
                    file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS);
                }

                filePath = file.getPath() + File.separator;

                // The copy happens only on the install path, i.e. when no title is given; the
                // public folder is created first if absent.
                if (title.trim().length() == 0) {

                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    if (mode == 0 || mode == 1 || mode == 2) {
                        // For example id 7 and fname "x.mp3" in mode 0: basePath/mp3/7.mp3 is read
                        // into a buffer sized by its length and written to the Ringtones folder as
                        // x.mp3.
                        File dstFile = new File(MainActivity.basePath + "mp3/", SDKFileName);

                        FileInputStream fis = new FileInputStream(MainActivity.basePath +

                                "mp3/" + SDKFileName);
                        FileOutputStream fileOutputStream = new FileOutputStream(file + File.separator + fname);
                        int size = (int) dstFile.length();
                        byte[] buffer = new byte[size];
                        // Both existing streams are closed by the try even if reading fails; an
                        // IOException shows its message and aborts before any MediaStore change.
                        try (fis; fileOutputStream) {
                            fis.read(buffer, 0, size);
                            fis.close();

                            fileOutputStream.write(buffer);
                            fileOutputStream.close();
                            fileOutputStream.flush();
                        } catch (IOException e) {
                            general.showSnackbar(marslar.requireActivity(), MainActivity.rootView, e.getMessage(), 2);
                            return;
                        }
                    }
                }
                // Modes 0 to 2 use only filePath from here on; these paths still need a value on
                // every branch before the code below reads them.
                alarmPath = "";
                ringtonePath = "";
                notificationPath = "";

            } catch (Exception e) {
                // Catches a missing folder, the null folder of an unknown mode and a failure to
                // open either stream.
                general.showSnackbar(marslar.requireActivity(), MainActivity.rootView, hostActivity.getResources().getString(R.string.sdkart_dosyamesaj), 2);
                return;
            }
        }

        // a non-empty name removes that saved file
        if (title.trim().length() > 0) {
            try {
                // From Android 10 the row is deleted by TITLE equal to stitle, and the disk file
                // looked for is basePath/mp3/ plus the title; below Android 10 the row is matched
                // by its DATA path inside the public folder. The file is then removed if it
                // exists.
                File file = new File(filePath, title.trim());
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    marslar.requireActivity().getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.MediaColumns.TITLE + "=?", new String[]{stitle});
                } else {
                    marslar.requireActivity().getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
                }
                if (new File(filePath + title.trim()).exists()) {
                    new File(filePath + title.trim()).delete();
                }
                general.showSnackbar(marslar.requireActivity(), MainActivity.rootView, marslar.requireActivity().getResources().getString(R.string.sil_mesaj), 0);
            } catch (Exception e) {
                general.showSnackbar(marslar.requireActivity(), MainActivity.rootView, e.getMessage(), 2);
            }
        } else {
            // mode 6 removes the saved ringtone, notification and alarm files
            if (mode == 6) {
                try {
                    // The same two steps repeat for ringtone, notification and alarm: delete the
                    // MediaStore row, then the file. On Android 10 and later the folder paths are
                    // empty, so only the fixed-title query finds anything and the disk check uses
                    // the bare file name.
                    File file = new File(ringtonePath, marslar.ringtoneFile);
                    Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        marslar.requireActivity().getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                MediaStore.MediaColumns.TITLE + "='" + marslar.ringtoneTitle + "'", null);
                    } else {
                        marslar.requireActivity().getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=" + "\"" + file.getAbsolutePath() + "\"", null);
                    }
                    fileName = ringtonePath + marslar.ringtoneFile;

                    if (new File(fileName).exists()) {
                        new File(fileName).delete();
                    }
                    file = new File(notificationPath, marslar.notificationFile);
                    uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        marslar.requireActivity().getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                MediaStore.MediaColumns.TITLE + "='" + marslar.notificationTitle + "'", null);
                    } else {
                        marslar.requireActivity().getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=" + "\"" + file.getAbsolutePath() + "\"", null);
                    }
                    fileName = notificationPath + marslar.notificationFile;

                    if (new File(fileName).exists()) {
                        new File(fileName).delete();
                    }
                    file = new File(alarmPath, marslar.alarmFile);
                    uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        marslar.requireActivity().getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                MediaStore.MediaColumns.TITLE + "='" + marslar.alarmTitle + "'", null);
                    } else {
                        marslar.requireActivity().getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=" + "\"" + file.getAbsolutePath() + "\"", null);
                    }
                    fileName = alarmPath + marslar.alarmFile;
                    if (new File(fileName).exists()) {
                        new File(fileName).delete();
                    }
                    general.showSnackbar(marslar.requireActivity(), MainActivity.rootView, marslar.requireActivity().getResources().getString(R.string.sil_mesaj), 0);
                } catch (Exception e) {
                    general.showSnackbar(marslar.requireActivity(), MainActivity.rootView, e.getMessage(), 2);
                }

            } else {
                // Install path: the source must exist, which from Android 10 is
                // basePath/mp3/id.mp3 and below it is the copy just written to the public folder
                // under fname; otherwise the sdkart_dosyamesaj bar is shown and nothing is
                // registered.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!new File(filePath + "/" + id + ".mp3").exists()) {
                        general.showSnackbar(marslar.requireActivity(), MainActivity.rootView,
                                hostActivity.getResources().getString(R.string.sdkart_dosyamesaj), 2);
                        return;
                    }
                } else {
                    if (!new File(filePath + "/" + fname).exists()) {
                        general.showSnackbar(marslar.requireActivity(), MainActivity.rootView,
                                hostActivity.getResources().getString(R.string.sdkart_dosyamesaj), 2);
                        return;
                    }
                }
                File file;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    file = new File(filePath, SDKFileName);
                } else {
                    file = new File(filePath, fname);
                }

                // From Android 10 RELATIVE_PATH places the new row in the folder for the mode, and
                // any row with the same title is deleted first so a repeated save replaces it;
                // below Android 10 DATA points at the copied file.
                ContentValues values = new ContentValues();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (mode == 0) {
                        values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                                Environment.DIRECTORY_RINGTONES);
                    } else if (mode == 1) {
                        values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                                Environment.DIRECTORY_NOTIFICATIONS);
                    } else if (mode == 2) {
                        values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                                Environment.DIRECTORY_ALARMS);
                    }
                } else {
                    values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    marslar.requireActivity().getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.MediaColumns.TITLE + "=?", new String[]{stitle});

                }
                values.put(MediaStore.MediaColumns.TITLE, stitle);
                // The MIME type comes from the extension, so ".mp3" gives "audio/mpeg"; an unknown
                // extension leaves it null.
                String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
                String mimeType = null;
                if (extension != null) {
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                }
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, stitle);
                values.put(MediaStore.MediaColumns.SIZE, file.length());

                // Exactly one of the three flags is true for modes 0, 1 and 2, and IS_MUSIC is
                // cleared for every mode.
                if (mode == 0) {
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                } else if (mode == 1) {
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                } else if (mode == 2) {
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, true);
                }
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                Uri uri;
                // From Android 10 the row is inserted first and its content stream then receives
                // the whole bundled file; any failure, including a null uri from insert, shows the
                // message and returns before a default is set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    uri = marslar.requireActivity().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                    try (OutputStream os = marslar.requireActivity().getContentResolver().openOutputStream(uri)) {
                        int size = (int) file.length();
                        byte[] buffer = new byte[size];
                        try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file))) {
                            bis.read(buffer, 0, size);
                            bis.close();

                            os.write(buffer);
                            os.close();
                            os.flush();
                        } catch (IOException e) {
                            general.showSnackbar(marslar.requireActivity(), MainActivity.rootView, e.getMessage(), 2);
                            return;
                        }
                    } catch (Exception e) {
                        general.showSnackbar(marslar.requireActivity(), MainActivity.rootView, e.getMessage(), 2);
                        return;
                    }
                } else {
                    // Below Android 10 a row for the same path is removed before inserting, so
                    // repeated saves keep a single row.
                    uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

                    marslar.requireActivity().getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});

                    uri = marslar.requireActivity().getContentResolver().insert(uri, values);

                }

                // The uri from insert becomes the system default for the mode's sound type; this
                // writes system settings, which is why the chain secures the write-settings
                // permission first.
                if (mode == 0) {
                    RingtoneManager.setActualDefaultRingtoneUri(marslar.requireActivity(), RingtoneManager.TYPE_RINGTONE, uri);
                    general.showSnackbar(marslar.requireActivity(), MainActivity.rootView, marslar.requireActivity().getResources().getString(R.string.zil_mesaj), 0);
                } else if (mode == 1) {
                    RingtoneManager.setActualDefaultRingtoneUri(marslar.requireActivity(), RingtoneManager.TYPE_NOTIFICATION, uri);
                    general.showSnackbar(marslar.requireActivity(), MainActivity.rootView, marslar.requireActivity().getResources().getString(R.string.mesaj_mesaj), 0);
                } else if (mode == 2) {
                    RingtoneManager.setActualDefaultRingtoneUri(marslar.requireActivity(), RingtoneManager.TYPE_ALARM, uri);
                    general.showSnackbar(marslar.requireActivity(), MainActivity.rootView, marslar.requireActivity().getResources().getString(R.string.alarm_mesaj), 0);
                }
            }
        }
    }


    /**
     * Inflates the search menu and wires its SearchView to the host activity's searchable info, at
     * full width and collapsed by default. The close icon and text colours are changed inside try
     * blocks, so a missing view id leaves the default look instead of breaking the menu. Query
     * text goes to SearchQueryListener with the value 29.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        final SearchManager searchManager = (SearchManager) requireActivity().getSystemService(Context.SEARCH_SERVICE);

        final SearchView searchView =
                (SearchView) menu.findItem(R.id.menu_search).getActionView();

        searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setIconifiedByDefault(true);
        searchView.setQueryHint(getResources().getString(R.string.menu_search));

        try {
            ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
            closeButton.setImageResource(R.drawable.ic_close_white_24dp);
        } catch (Exception e) {
        }

        try {
            AutoCompleteTextView searchTextView = searchView.findViewById(R.id.search_src_text);
            searchTextView.setTextColor(ContextHelper.getColor(getContext(), R.color.text_color_white));
            searchTextView.setHintTextColor(ContextHelper.getColor(getContext(), R.color.text_color_white));
            // From Android 10 the cursor is set through TextViewHelper; below that, the private
            // TextView field mCursorDrawableRes is written by reflection. A failure is ignored and
            // the default cursor stays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                outline.TextViewHelper.setCursorDrawable(searchTextView);
            } else {
                Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                field.set(searchTextView, R.drawable.cursor);
            }
        } catch (Exception e) {
        }

        searchView.setOnQueryTextListener(new SearchQueryListener(29, this));
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mars_layout, container, false);

        // turns on the options menu
        if (!mHasMenu) {
            mHasMenu = true;
            if (isAdded()
                    && !isHidden()
            ) {

                mHost.mActivity.invalidateOptionsMenu();
            }
        }
        // These are reset each time the view is created: the shared host activity, the self
        // reference and the write flag, so a new save flow always checks write settings again.
        hostActivity = requireActivity();
        hasWritePermission = false;
        fragmentRef = this;
        headerLayout = view.findViewById(R.id.header2);

        headerLayout.setBackgroundColor(getResources().getColor(R.color.header2_baslik));

        progressBar = view.findViewById(R.id.progress);
        waitText = view.findViewById(R.id.txt_bekle);
        emptyText = view.findViewById(R.id.txt_empty);
        progressHeader = view.findViewById(R.id.header_prog);

        // Taps on list rows go to ItemClickListener, built with the value 2 and this fragment.
        itemList = view.findViewById(R.id.list);
        itemList.setOnItemClickListener(new ItemClickListener(2, this));

        buttonLayout = view.findViewById(R.id.buttonLayout_tmp1);

        // The screen starts in the loading state: header and list hidden, progress bar, wait text
        // and progress header shown.
        headerLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        waitText.setVisibility(View.VISIBLE);
        progressHeader.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        itemList.setVisibility(View.GONE);

        // Started only after every view field above is assigned; the task is given this fragment.
        new mars.LoadTask(this).execute();

        return view;
    }
}
