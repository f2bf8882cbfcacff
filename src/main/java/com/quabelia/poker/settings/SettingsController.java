/*
 * Static access point for saved media options and for version strings read from app resources.
 * Media options round-trip through a private SharedPreferences file under three keys. The version
 * strings are read once and cached in static fields. setContext must be called before any other
 * method, because every other method reads through the stored context.
 */
package com.quabelia.poker.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.quabelia.poker.R;

public final class SettingsController
{

    private static final String PREFS_NAME = "SETTINGS";
    private static final String MUSIC_VOLUME = "musicVolume";
    private static final String EFFECT_VOLUME = "effectVolume";
    private static final String VIBRATE = "vibrate";

    private static Context context;
    private static String applicationVersion;
    private static String protocolVersion;

    private SettingsController()
    {
    }

    public static MediaOptionsBean restoreMediaOptions()
    {
        SharedPreferences settings = context.getSharedPreferences( PREFS_NAME, Context.MODE_PRIVATE );
        MediaOptionsBean options = new MediaOptionsBean();
        // Each key falls back to the bean's own default, so a fresh install yields music 0,
        // effects 1 and vibration on.
        options.setMusicVolume( settings.getFloat( MUSIC_VOLUME, options.getMusicVolume() ) );
        options.setEffectVolume( settings.getFloat( EFFECT_VOLUME, options.getEffectVolume() ) );
        options.setVibrate( settings.getBoolean( VIBRATE, options.isVibrate() ) );
        return options;
    }

    public static void storeOptions( MediaOptionsBean options )
    {
        SharedPreferences settings = context.getSharedPreferences( PREFS_NAME, Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat( MUSIC_VOLUME, options.getMusicVolume() );
        editor.putFloat( EFFECT_VOLUME, options.getEffectVolume() );
        editor.putBoolean( VIBRATE, options.isVibrate() );
        // commit writes synchronously and returns only after the save is done.
        editor.commit();
    }

    public static String currentAppVersion()
    {
        // Only the first call reads the resource; a later setContext does not refresh the cached
        // value.
        if ( applicationVersion == null )
        {
            applicationVersion = context.getResources().getString( R.string.app_version );
        }
        return applicationVersion;
    }

    public static String currentProtocolVersion()
    {
        if ( protocolVersion == null )
        {
            protocolVersion = context.getResources().getString( R.string.protocol_version );
        }
        return protocolVersion;
    }

    public static void setContext( Context context )
    {
        SettingsController.context = context;
    }
}
