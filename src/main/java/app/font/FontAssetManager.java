/*
 * Resolves a font family and style name to a Typeface loaded from the app's assets. getTypeface is
 * the entry point: it checks a cache keyed by family and style, otherwise calls loadAssetTypeface
 * for the raw typeface of the family, then applyStyle to derive the bold or italic variant. The
 * AssetManager comes from the context of the View that the callback must be.
 */
package app.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import com.airbnb.lottie.model.MutablePair;

import com.airbnb.lottie.utils.Logger;

public class FontAssetManager {

    /**
     * Taken from the hosting View's context; it stays null when the callback is not a View.
     */
    public final AssetManager assets;

    /**
     * Single pair reused as the lookup key; getTypeface overwrites both of its values on every
     * call before reading the cache.
     */
    public final MutablePair<String> fontKey = new MutablePair<>();
    public final Map<MutablePair<String>, Typeface> fontCacheByKey = new HashMap<>();
    /**
     * Raw typefaces per family name, filled by loadAssetTypeface; a cached entry is returned
     * without reading the asset again.
     */
    public final Map<String, Typeface> typefaceCache = new HashMap<>();
    /**
     * Appended to the family name to form the asset path; changing it does not affect families
     * already cached.
     */
    public String fileExtension = ".ttf";

    public FontAssetManager(Drawable.Callback callback, @Nullable com.airbnb.lottie.FontAssetDelegate composition) {
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            assets = null;
            return;
        }

        assets = ((View) callback).getContext().getAssets();
    }

    public void setLottieConfig(@Nullable com.airbnb.lottie.FontAssetDelegate composition) {
    }

    public final Typeface loadAssetTypeface(String fontKey) {
        Typeface asset = typefaceCache.get(fontKey);
        if (asset != null)
            return asset;
        // For example, family "Roboto" with the default extension gives "fonts/Roboto.ttf".
        String path = "fonts/" + fontKey + fileExtension;
        Typeface typeface = Typeface.createFromAsset(assets, path);
        typefaceCache.put(fontKey, typeface);

        return typeface;
    }

    public Typeface getTypeface(String fontFamily, String style) {
        fontKey.set(fontFamily, style);
        Typeface typeface = fontCacheByKey.get(fontKey);
        if (typeface != null)
            return typeface;
        // The asset depends on the family alone and the style is applied afterwards, so
        // "Roboto"/"Bold" and "Roboto"/"Italic" share one loaded file.
        Typeface assetTypeface = loadAssetTypeface(fontFamily);
        typeface = applyStyle(assetTypeface, style);
        fontCacheByKey.put(fontKey, typeface);
        return typeface;
    }

    /**
     * Matches substrings case-sensitively: "SemiBold Italic" contains both words and gives
     * BOLD_ITALIC, while "Light" or "bold" give NORMAL.
     */
    public final Typeface applyStyle(Typeface typeface, String weight) {
        boolean isItalic = weight.contains("Italic");
        boolean isBold = weight.contains("Bold");

        int desiredStyle = Typeface.NORMAL;
        if (isItalic && isBold) {
            desiredStyle = Typeface.BOLD_ITALIC;
        } else if (isItalic) {
            desiredStyle = Typeface.ITALIC;
        } else if (isBold) {
            desiredStyle = Typeface.BOLD;
        }

        // Returns the input when it already has the wanted style, so no derived typeface is
        // created.
        if (typeface.getStyle() == desiredStyle) {
            return typeface;
        }

        return Typeface.create(typeface, desiredStyle);
    }
}
