package com.talleno.detectiveapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talleno.detectiveapp.ui.main.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command, an example and not a test: the stand-in server on 127.0.0.1, the setting pointed
 * at it (AppTest), the launcher started under Robolectric, and a picture of its screen in target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The login button being there marks the screen as ready to draw.
        waitFor(() -> splash.findViewById(R.id.tv_login) != null);
        View screen = splash.getWindow().getDecorView();
        // Measured and laid out by hand at the picture's size, 720 x 1280, so draw() has bounds to
        // fill.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        // Real pixels come only under the NATIVE graphics mode set on the class.
        Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target folder must exist, or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + splash.getClass().getSimpleName() + " on " + server.url()
                + "; its screen is in target/start.png");
    }
}
