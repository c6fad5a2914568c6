package us.zoom.thirdparty.login.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

/**
 * Finds a browser that offers the Custom Tabs service, without the customtabs library.
 */
public class CustomTabsHelper {
    private static final String ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService";
    private static final String EXTRA_SESSION = "android.support.customtabs.extra.SESSION";

    /**
     * A VIEW intent for the uri, bound to the first browser handling it that also offers the Custom
     * Tabs service, with no session; null when there is no such browser.
     */
    public static Intent getCustomTabIntentWithNoSession(Context context, Uri uri) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Candidates come in the order queryIntentActivities gives them. The first package whose
        // Custom Tabs service resolves wins.
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            Intent serviceIntent = new Intent(ACTION_CUSTOM_TABS_CONNECTION);
            serviceIntent.setPackage(info.activityInfo.packageName);
            if (pm.resolveService(serviceIntent, 0) != null) {
                // Pinning the package sends the intent to that browser, not to a chooser.
                intent.setPackage(info.activityInfo.packageName);
                Bundle extras = new Bundle();
                // Under the Custom Tabs protocol, the session extra has to be present, even when
                // it is null, for the page to open as a Custom Tab.
                extras.putBinder(EXTRA_SESSION, null);
                intent.putExtras(extras);
                return intent;
            }
        }
        return null;
    }
}
