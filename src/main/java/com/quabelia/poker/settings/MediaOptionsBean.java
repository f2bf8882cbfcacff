/*
 * Mutable holder for audio and vibration choices. Its field initialisers (music 0, effects 1,
 * vibration on) are the defaults SettingsController falls back to.
 */
package com.quabelia.poker.settings;

public class MediaOptionsBean
{
    private float musicVolume = 0.0f;
    private float effectVolume = 1.0f;
    private boolean vibrate = true;

    public float getMusicVolume()
    {
        return musicVolume;
    }

    public void setMusicVolume( float musicVolume )
    {
        this.musicVolume = musicVolume;
    }

    public float getEffectVolume()
    {
        return effectVolume;
    }

    public void setEffectVolume( float effectVolume )
    {
        this.effectVolume = effectVolume;
    }

    public boolean isVibrate()
    {
        return vibrate;
    }

    public void setVibrate( boolean vibrate )
    {
        this.vibrate = vibrate;
    }
}
