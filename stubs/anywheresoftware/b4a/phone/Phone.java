// Stand-in for the B4A phone library (written from the app's calls): device facts from
// android.os.Build and android.provider.Settings, and the intents the app starts.
package anywheresoftware.b4a.phone;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class Phone {
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** The named setting from Settings.System, else Settings.Secure, else Settings.Global; "" when unset. */
    public static String GetSettings(String name) {
        ContentResolver cr = BA.applicationContext.getContentResolver();
        String v = Settings.System.getString(cr, name);
        if (v == null)
            v = Settings.Secure.getString(cr, name);
        if (v == null)
            v = Settings.Global.getString(cr, name);
        return v == null ? "" : v;
    }

    public void SendBroadcastIntent(Intent intent) {
        BA.applicationContext.sendBroadcast(intent);
    }

    public static class Email {
        public List To = new List();
        public List CC = new List();
        public List BCC = new List();
        public String Subject = "";
        public String Body = "";

        public Email() {
            To.Initialize();
            CC.Initialize();
            BCC.Initialize();
        }

        public Intent GetIntent() {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL, To.getObject().toArray(new String[0]));
            i.putExtra(Intent.EXTRA_CC, CC.getObject().toArray(new String[0]));
            i.putExtra(Intent.EXTRA_BCC, BCC.getObject().toArray(new String[0]));
            i.putExtra(Intent.EXTRA_SUBJECT, Subject);
            i.putExtra(Intent.EXTRA_TEXT, Body);
            return i;
        }
    }

    public static class PhoneId {
        public static String GetDeviceId() {
            // In this stub, GetDeviceId returns Settings.Secure.ANDROID_ID. B4A's
            // PhoneId.GetDeviceId reads the device ID from the telephony service and needs the
            // READ_PHONE_STATE permission.
            return Settings.Secure.getString(BA.applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    public static class PhoneIntents {
        public static Intent OpenBrowser(String url) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
    }
}
