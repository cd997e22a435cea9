/*
 * Simulates a chat host. Static helpers register a package, an activity with an intent filter, or
 * a provider in Robolectric's package manager. Each provider instance answers getType with its
 * settable type and counts the calls, and tests change type between queries to see how the app
 * reads each answer.
 */
package com.valrotec.michat_authorization;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * A chat host app, simulated: its package, its AUTH_PAGE activity, and its provider, which answers
 * getType with a set type.
 */
public class HostApp extends ContentProvider {
    public String type;
    /**
     * Counts getType calls, so a test can tell a host that was queried from one that was skipped.
     */
    public int calls;

    public static ShadowPackageManager packages() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    public static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // Only package and application info are set, so the package has no activity or provider
        // until addActivity or addProvider registers one.
        packages().installPackage(info);
    }

    /** An activity of pkg taking action, with the DEFAULT category, for URIs of scheme if given. */
    public static void addActivity(String pkg, String action, String scheme) {
        ComponentName component = new ComponentName(pkg, pkg + ".HostActivity");
        // The component name is fixed per package, so a second addActivity for the same package
        // adds another filter to the same activity.
        packages().addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        // An implicit intent passed to startActivity only resolves to activities whose filter
        // includes the DEFAULT category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        packages().addIntentFilterForActivity(component, filter);
    }

    /** Registers the provider under authority; with an action, apps can find it by that action. */
    public static HostApp addProvider(String pkg, String authority, String action, String type) {
        ProviderInfo info = new ProviderInfo();
        info.packageName = pkg;
        info.name = HostApp.class.getName();
        info.authority = authority;
        // Without an action the provider is not listed in the package manager and is reachable
        // only by its authority; HostStatusTest uses it this way.
        if (action != null) {
            packages().addOrUpdateProvider(info);
            packages().addIntentFilterForProvider(new ComponentName(pkg, info.name), new IntentFilter(action));
        }
        // create(info) attaches this instance under info.authority, so content URIs with that
        // authority reach this object and its type.
        HostApp provider = Robolectric.buildContentProvider(HostApp.class).create(info).get();
        provider.type = type;
        return provider;
    }

    @Override
    public String getType(Uri uri) {
        calls++;
        return type;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
