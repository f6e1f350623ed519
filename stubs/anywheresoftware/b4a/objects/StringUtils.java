// Stand-in for the B4A runtime (written from the app's calls): string helpers. The text height is
// measured with a StaticLayout over the TextView's paint and width.
package anywheresoftware.b4a.objects;

import android.text.StaticLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils {
    /** The height in pixels of text laid out at the width (layout width when set) of the TextView. */
    public int MeasureMultilineTextHeight(TextView tv, CharSequence text) {
        ViewGroup.LayoutParams lp = tv.getLayoutParams();
        int width = (lp != null && lp.width >= 0 ? lp.width : tv.getWidth()) - tv.getPaddingLeft() - tv.getPaddingRight();
        return StaticLayout.Builder.obtain(text, 0, text.length(), tv.getPaint(), Math.max(0, width))
                .setLineSpacing(tv.getLineSpacingExtra(), tv.getLineSpacingMultiplier())
                .setIncludePad(tv.getIncludeFontPadding()).build().getHeight();
    }

    public String EncodeUrl(String url, String charset) throws UnsupportedEncodingException {
        return URLEncoder.encode(url, charset);
    }
}
