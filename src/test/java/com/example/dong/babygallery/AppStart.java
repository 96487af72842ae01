/*
 * A single Robolectric run that starts StubServer, launches WelcomeActivity and saves its window
 * as target/screenshot.png.
 */
package com.example.dong.babygallery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.example.dong.babygallery.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start command (README): the stub server, then the launcher activity, and a screenshot of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppTestSupport.startServer();
        WelcomeActivity activity = AppTestSupport.launch(WelcomeActivity.class);
        // idle runs the posted layout work, so the decor view has its size before drawing.
        AppTestSupport.idle();
        View decor = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes this Canvas draw real pixels, and the decor's width and
        // height set the image size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
