package net.ZaldeVel.feedback;

/**
 * Remembers whether the last assist slot change switched a slot on.
 */
public final class Feedback
{
	private static Feedback instance;
	private boolean active;

	private Feedback()
	{
	}

	public static Feedback getInstance()
	{
		if(Feedback.instance == null)
		{
			Feedback.instance = new Feedback();
		}
		return Feedback.instance;
	}

	public final void setActive(final boolean active)
	{
		this.active = active;
	}
}
