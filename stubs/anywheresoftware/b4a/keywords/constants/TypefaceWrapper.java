// Stand-in for the B4A runtime (written from the app's calls): holds an android.graphics.Typeface.
// The icon fonts are loaded from the app's assets (materialicons.ttf, fontawesome.ttf) when they
// are there, else the default typeface stands in for them.
package anywheresoftware.b4a.keywords.constants;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
    public static final Typeface DEFAULT = Typeface.DEFAULT;
    public static final Typeface DEFAULT_BOLD = Typeface.DEFAULT_BOLD;
    private static Typeface materialIcons, fontAwesome;

    public static Typeface LoadFromAssets(String fileName) {
        return Typeface.createFromAsset(BA.applicationContext.getAssets(), fileName);
    }

    public static Typeface getMATERIALICONS() {
        if (materialIcons == null)
            materialIcons = assetOrDefault("materialicons.ttf");
        return materialIcons;
    }

    public static Typeface getFONTAWESOME() {
        if (fontAwesome == null)
            fontAwesome = assetOrDefault("fontawesome.ttf");
        return fontAwesome;
    }

    private static Typeface assetOrDefault(String fileName) {
        AssetManager assets = BA.applicationContext.getAssets();
        try {
            InputStream in = assets.open(fileName);
            in.close();
        } catch (IOException e) {
            return Typeface.DEFAULT;
        }
        return Typeface.createFromAsset(assets, fileName);
    }
}
