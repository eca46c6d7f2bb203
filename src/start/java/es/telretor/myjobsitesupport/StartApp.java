/*
 * Asks PaymentServer to start with port 0 and reads back the port it got. It publishes that URL
 * through the system property RetrofitInitialization reads, then takes the welcome activity
 * through its whole start-up under Robolectric. After the main looper drains, the decor view is
 * walked recursively to print its visible texts, drawn into a bitmap and written as a PNG. The
 * server is stopped last.
 */
package es.telretor.myjobsitesupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.telretor.myjobsitesupport.paymentserver.PaymentServer;
import es.telretor.myjobsitesupport.retrofitmanager.RetrofitInitialization;
import es.telretor.myjobsitesupport.ui.activities.WelcomeClientActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the launcher activity under Robolectric (the host), prints the texts and buttons
 * the screen shows and saves a screenshot to target/start-screen.png. Run it with the README command.
 * The payment server stand-in runs on this machine meanwhile, and the shop's setting points at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        PaymentServer paymentServer = PaymentServer.start(0);
        // The property must be set before the activity is built, because getRetrofitInstance reads
        // it every time it creates a service.
        System.setProperty(RetrofitInitialization.PAYMENT_SERVER_URL,
                "http://127.0.0.1:" + paymentServer.getPort() + "/");
        Activity activity = Robolectric.buildActivity(WelcomeClientActivity.class).setup().get();
        // Draining the main looper runs any work posted during start-up before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(root);
        // The root must already be laid out; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        paymentServer.stop();
    }

    /**
     * Hidden and gone views are skipped together with all their children, and empty texts are not
     * printed. A clickable TextView, such as a Button, gets the [button] tag.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String kind = view.isClickable() ? "[button] " : "";
            System.out.println(kind + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
