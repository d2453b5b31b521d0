/*
 * Flutter host activity that registers the generated plugins, then answers calls from Dart on the
 * LanverelPlugin method channel. It handles three method names: sharing a DNG file through a
 * chooser via a content URI, reporting whether a given package is installed and enabled, and
 * opening a profile page. Any other method name is reported back as not implemented.
 */
package com.lanverel;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.io.File;
import java.util.List;

public final class MainActivity extends FlutterActivity {
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        GeneratedPluginRegistrant.registerWith(this);


        // The handler is set in onCreate after plugin registration, and the channel name must
        // match the one the Dart side uses.
        new MethodChannel(getFlutterView(), "LanverelPlugin").setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public final void onMethodCall(final MethodCall call, final MethodChannel.Result result) {
                if ("shareDngFile".equals(call.method)) {

                    File file = new File((String) call.argument("path"));

                    // The authority must match the provider declared in the manifest, and the file
                    // must lie under that provider's configured paths, or getUriForFile throws.
                    Uri uri = FileProvider.getUriForFile(MainActivity.this, "com.lanverel.Internal.FileProvider", file);

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/dng");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    // Without this flag the receiving app could not read the content URI.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // Prefer Lightroom as the share target when it is installed
                    List<ResolveInfo> resInfoList = MainActivity.this.getPackageManager().queryIntentActivities(share, 0);
                    // Only the first matching activity is pinned as the target; if none matches,
                    // the package stays unset and the chooser offers every app that can take the
                    // intent.
                    for (final ResolveInfo act : resInfoList) {
                        String packageName = act.activityInfo.packageName;
                        if (packageName.contains("com.adobe.lrmobile")) {
                            share.setPackage(act.activityInfo.packageName);
                            break;
                        }
                    }
                    MainActivity.this.startActivity(Intent.createChooser(share, call.<CharSequence>argument("title")));
                    result.success(true);

                } else if ("checkAppInstallation".equals(call.method)) {
                    boolean installationDetected = false;
                    String appId = call.<String>argument("appId");
                    try {
                        // A package that is not installed makes getApplicationInfo throw; the
                        // catch below then reports false, so Dart gets a boolean on both paths.
                        installationDetected = MainActivity.this.getPackageManager().getApplicationInfo(appId, 0).enabled;
                        result.success(installationDetected);
                    } catch (final Exception e) {
                        result.success(installationDetected);
                    }
                } else if ("openInstagram".equals(call.method)) {
                    Uri uri = Uri.parse("https://www.instagram.com/sample.profile/");
                    Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
                    // Pinning the package targets the native app first; if it is not installed,
                    // startActivity throws and the catch falls back to any viewer.
                    instagramIntent.setPackage("com.instagram.android");
                    try {
                        startActivity(instagramIntent);
                    } catch (final ActivityNotFoundException e) {
                        // Instagram app missing: open the page in any viewer
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                } else {
                    result.notImplemented();
                }
            }
        });
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see this newest intent rather than
        // the one that launched the activity.
        setIntent(intent);
    }
}
