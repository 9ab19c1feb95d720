package net.ZaldeVel.hud;

/**
 * Owner of HUD elements and effects: gives the strength and length of its effects.
 */
public interface HudOwner
{
	void setIntensity(float intensity);

	void setDuration(float duration);

	float getIntensity();

	float getDuration();
}
