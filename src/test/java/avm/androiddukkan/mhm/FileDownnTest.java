/*
 * Robolectric tests of the files screen. It lists downloaded marches under one header and
 * downloadable ones under another. It downloads a tapped file from parameters.DOWNLOADURL behind a
 * progress dialog, keeps the chosen march in preferences, and deletes files. Each test points
 * DOWNLOADURL at a loopback port with nothing listening, so downloads fail unless the test starts
 * its own HTTP server. Teardown puts the URL back and stops any server.
 */
package avm.androiddukkan.mhm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import avm.androiddukkan.mhm.activty.FileDownn;
import avm.androiddukkan.mhm.activty.MainActivity;
import avm.androiddukkan.mhm.srv.DefaultDownloadReceiver;

import broadcast.LocalBroadcastRegistry;

import com.sun.net.httpserver.HttpServer;

import config.parameters;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ui.TranslationItem;

@RunWith(RobolectricTestRunner.class)
public class FileDownnTest {
    /**
     * Saved so restore can put back the static URL that every test overwrites.
     */
    private final String downloadUrl = parameters.DOWNLOADURL;
    private MainActivity main;
    private HttpServer server;

    @Before
    public void startMain() throws Exception {
        main = Fixture.startMain();
        // Port 0 gives a free loopback port. Closing the socket at once leaves nothing listening
        // there, so a download is refused with a ConnectException.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            parameters.DOWNLOADURL = "http://127.0.0.1:" + closed.getLocalPort() + "/mp3/";
        }
    }

    @After
    public void restore() {
        parameters.DOWNLOADURL = downloadUrl;
        if (server != null) {
            server.stop(0);
        }
    }

    private ActivityController<FileDownn> open() {
        return Fixture.openFiles(main);
    }

    /** The rows as "#header", "file" or "*file" (the active one), up to the count given. */
    private static List<String> rows(FileDownn screen, int count) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            TranslationItem item = (TranslationItem) screen.adapter.getItem(i);
            // For example, a downloaded and active item with file name 2.mp3 becomes "*2.mp3", and
            // a header becomes "#" plus its name.
            rows.add(item.header ? "#" + item.name : (item.downloaded && item.active ? "*" : "") + item.fileName);
        }
        return rows;
    }

    private static void tap(FileDownn screen, int row) {
        ListView list = screen.findViewById(R.id.translation_list);
        // The row is an adapter position and headers count, so with nothing downloaded, row 2 is
        // 1.mp3.
        list.performItemClick(null, row, row);
    }

    /**
     * With 2.mp3 and 3.mp3 on disk, both come first under the downloaded header with 2.mp3 active,
     * followed by the other header and 1.mp3. The adapter holds 12 rows in all.
     */
    @Test
    public void listsDownloadedThenAvailableMarches() throws Exception {
        Fixture.mp3(2);
        Fixture.mp3(3);
        FileDownn screen = open().get();
        assertEquals(Arrays.asList("#İndirilen marşlar", "*2.mp3", "3.mp3", "#İndirilebilir marşlar", "1.mp3"), rows(screen, 5));
        assertEquals(12, screen.adapter.getCount());
    }

    @Test
    public void downloadsAnAvailableMarch() throws Exception {
        // The handler answers each path with "march " plus that path, so the saved file shows
        // which URL was fetched.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mp3/", exchange -> {
            byte[] body = ("march " + exchange.getRequestURI().getPath()).getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        parameters.DOWNLOADURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/mp3/";
        FileDownn screen = open().get();
        DefaultDownloadReceiver receiver = download(screen, 2);
        assertNull(receiver.progressDialog);
        assertEquals("march /mp3/1.mp3", new String(Files.readAllBytes(Paths.get(MainActivity.storageDirectory, "mp3", "1.mp3"))));
        // After the download, 1.mp3 moves under the first header and becomes active.
        assertEquals(Arrays.asList("#İndirilen marşlar", "*1.mp3", "#İndirilebilir marşlar", "2.mp3"), rows(screen, 4));
    }

    @Test
    public void failedDownloadShowsTheReason() throws Exception {
        FileDownn screen = open().get();
        // No server is listening, so the message area names the exception and the list stays as it
        // was.
        download(screen, 2);
        assertTrue(((TextView) screen.findViewById(R.id.message_area)).getText().toString().contains("ConnectException"));
        assertEquals(Arrays.asList("#İndirilen marşlar", "#İndirilebilir marşlar", "1.mp3"), rows(screen, 3));
    }

    private static DefaultDownloadReceiver download(FileDownn screen, int row) throws InterruptedException {
        tap(screen, row);
        DefaultDownloadReceiver receiver = screen.downloadReceiver;
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // Polls up to 1000 times, about ten seconds, until the receiver drops its dialog. Each
        // pass idles the main looper so that work posted there gets run.
        for (int i = 0; i < 1000 && receiver.progressDialog != null; i++) {
            Thread.sleep(10);
            Fixture.idle();
        }
        assertFalse(progress.isShowing());
        return receiver;
    }

    @Test
    public void chosenMarchStaysActive() throws Exception {
        Fixture.mp3(2);
        Fixture.mp3(3);
        FileDownn screen = open().get();
        // Row 2 is 3.mp3, after the header and 2.mp3. Tapping it stores 3.mp3 as
        // activeTranslation, and a newly opened screen marks it active.
        tap(screen, 2);
        assertEquals("3.mp3", screen.preferences.getString("activeTranslation", null));
        assertEquals(Arrays.asList("#İndirilen marşlar", "2.mp3", "*3.mp3"), rows(open().get(), 3));
    }

    @Test
    public void removesADownloadedMarch() throws Exception {
        File mp3 = Fixture.mp3(2);
        FileDownn screen = open().get();
        ListView list = screen.findViewById(R.id.translation_list);
        // Row 1 is 2.mp3. Its remove button deletes the file and moves the march back among the
        // downloadable ones.
        screen.adapter.getView(1, null, list).findViewById(R.id.translation_remove).performClick();
        assertFalse(mp3.exists());
        assertEquals(Arrays.asList("#İndirilen marşlar", "#İndirilebilir marşlar", "1.mp3", "2.mp3"), rows(screen, 4));
    }

    @Test
    public void closesOnPlayerStopHomeAndBack() {
        FileDownn screen = open().get();
        // This broadcast, which PlayerTest shows is sent on stop, finishes the screen. The home
        // button and back do the same.
        main.sendBroadcast(new Intent("activty_close_avm").setPackage(main.getPackageName()));
        Fixture.idle();
        assertTrue(screen.isFinishing());
        FileDownn home = open().get();
        shadowOf(home).clickMenuItem(android.R.id.home);
        assertTrue(home.isFinishing());
        FileDownn back = open().get();
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }

    @Test
    public void pauseTearsTheDownloadReceiverDown() throws Exception {
        ActivityController<FileDownn> controller = open();
        FileDownn screen = controller.get();
        tap(screen, 2);
        DefaultDownloadReceiver receiver = screen.downloadReceiver;
        Dialog progress = receiver.progressDialog;
        // Pausing drops the receiver reference, clears its owner, closes its dialog, and removes
        // it and its end action from the local broadcast registry.
        controller.pause();
        assertNull(screen.downloadReceiver);
        assertNull(receiver.owner);
        assertFalse(progress.isShowing());
        assertFalse(LocalBroadcastRegistry.getInstance(screen).receivers.containsKey(receiver));
        assertFalse(LocalBroadcastRegistry.getInstance(screen).actions.containsKey(DefaultDownloadReceiver.ACTION_END));
    }
}
