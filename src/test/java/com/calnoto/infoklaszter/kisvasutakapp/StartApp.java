package com.calnoto.infoklaszter.kisvasutakapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (README): the sample data and the guest account put in place, then the
 * launcher activity, whose screen is saved as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        loadSampleData();
        createGuestAccount();
        // The data and the guest account must be in place before launch, since the launcher reads
        // them while starting.
        Activity activity = launch();
        View screen = activity.getWindow().getDecorView();
        // The decor view's size comes from the qualifiers: 360 by 640 dp at xhdpi, twice the dp,
        // gives 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create directories, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getName() + "; screen saved as target/start.png");
    }
}
