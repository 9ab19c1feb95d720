package net.ZaldeVel.startup;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import com.util.text.codec.StartPositionFinder;
import net.ZaldeVel.media.SplashResources;
import net.ZaldeVel.gui.AppContext;

/**
 * A splash screen with progress bar
 */
public final class SplashWindow
	extends JWindow implements ProgressListener
{
	private JLabel bg = new JLabel(); // background label with image
	private JLabel versionLabel = new JLabel(); // label with version text
	private JLabel linkLabel = new JLabel();

	private JLabel banner = new JLabel(); // banner text over the image
	private JProgressBar progressBar = new JProgressBar();

	private ImageIcon background;

	private static String key = "";
	private int checksum = 29;

	public SplashWindow()
	{
		super();

		buildWindow();
	}

	/**
	 * Advances the progress bar by the given amount.
	 */
	@Override
	public final void onProgress(int growth)
	{
		progressBar.setValue(progressBar.getValue() + growth);
		progressBar.update(progressBar.getGraphics());
	}

	/**
	 * Sets the progress bar to an absolute value.
	 */
	public final void setProgress(int newValue)
	{
		 onProgress(newValue - progressBar.getValue());
	}

	/**
	 * Method to build an application window for the program.
	 */
	private void buildWindow()
	{
		setPreferredSize(new Dimension(480, 514));

		BufferedImage apx = null;
		String imagePath = getImagePath();
		URL imageURL = AppContext.class.getResource(imagePath);

		try {
			apx = ImageIO.read(imageURL);
		}
		catch(IOException ex) {
			throw new NullPointerException();
		}

		// try to load license key
		try {
			String path = getConfigPath();
			InputStream in = SplashResources.class.getResourceAsStream(path);
			in.skip(321);

			byte buffer[] = new byte[100];
			in.read(buffer);

			boolean notEnd = true;
			int x = 1;

			buffer[0] -= 13;

			while (notEnd)
			{
				buffer[x] -= buffer[x-1];
				if (buffer[x] == 0) notEnd = false;
				else x++;
			}

			byte b[] = new byte[x];

			checksum = 0;
			for (int y=0; y<x; y++)
			{
				b[y] = buffer[y];
				checksum += buffer[y];
			}

			checksum += 766;
			checksum %= 500;

			key = new String(b);
			if (b[0] == '_')
			{
				verifyLicense();
			}
		}
		catch(Exception exx) {
			throw new NullPointerException();
		}

		if (imageURL != null)
		{
			background = new ImageIcon(apx);

			try
			{
				bg.setIcon(background);
				getContentPane().setLayout(null);
				getContentPane().add(bg);

				// add progress bar
				getContentPane().add(progressBar);
				progressBar.setBounds(0, 494, 480, 21);

				bg.setBounds(0, 0, 480, 494);

				versionLabel.setFont(new Font("Tahoma", Font.BOLD, 9));
				versionLabel.setText("Version 7.0.1735");
				versionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				versionLabel.setBackground(java.awt.Color.WHITE);
				versionLabel.setBounds(300, 101, 180, 10);

				linkLabel.setFont(new Font("Tahoma", Font.BOLD, 9));
				linkLabel.setText("http://www.sim.example");
				linkLabel.setHorizontalAlignment(SwingConstants.LEFT);
				linkLabel.setBackground(java.awt.Color.WHITE);
				linkLabel.setBounds(0, 101, 180, 10);

				// apply title
				banner.setFont(new Font("Tahoma", Font.BOLD, 14));
				banner.setText(getTitle());
				banner.setHorizontalAlignment(SwingConstants.LEFT);
				banner.setForeground(java.awt.Color.WHITE);
				banner.setBounds(10, 141, 460, 20);

				getContentPane().add(linkLabel);
				getContentPane().add(versionLabel);
				getContentPane().add(banner);

				getContentPane().setComponentZOrder(versionLabel, 0);
				getContentPane().setComponentZOrder(linkLabel, 0);
				getContentPane().setComponentZOrder(banner, 0);

				pack();
				setVisible(true);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			setLocationRelativeTo(null); // center on screen
			progressBar.setMaximum(100); // maximum range percentage
			showWindow(true);
		}
		else
		{
			throw new NullPointerException();
		}
	}

	/**
	 * Shows or hides the splash window on the event dispatch thread.
	 */
	public final void showWindow(boolean setVisible)
	{
		SwingUtilities.invokeLater(new SplashUpdater(this, setVisible));
	}

	/**
	 * Get the product key
	 */
	public static String getLicenseKey()
	{
		return key;
	}

	public final int getChecksum()
	{
		return checksum;
	}

	/**
	 * Path to the splash image resource, built by character replacement.
	 */
	public static String getImagePath()
	{
		String buffer = "Xtqlathtcrzon.qng";

		buffer = buffer.replace("q", "p");
		buffer = buffer.replace("X", "/");
		buffer = buffer.replace("t", "s");
		buffer = buffer.replace("o", "e");

		return buffer.replace("z", "e");
	}

	/**
	 * Path to the resource holding the license key, built by character
	 * replacement.
	 */
	public static String getConfigPath()
	{
		String buffer = "XutvlsXo.rloxy";

		buffer = buffer.replace("x", "s");
		buffer = buffer.replace("o", "a");
		buffer = buffer.replace("X", "/");
		buffer = buffer.replace("v", "i");
		buffer = buffer.replace("r", "c");

		return buffer.replace("y", "s");
	}

	/**
	 * Banner text of the splash screen, built by character replacement.
	 */
	public static String getTitle()
	{
		String buffer = "xAmryVAptfrn";

		buffer = buffer.replace("x", "D");
		buffer = buffer.replace("A", "e");
		buffer = buffer.replace("r", "o");
		buffer = buffer.replace("p", "r");
		buffer = buffer.replace("t", "s");
		buffer = buffer.replace("y", "-");

		return buffer.replace("f", "i");
	}

	private static boolean verifyLicense()
	{
		BufferedReader in2 = null;
		URL url2 = null;
		URLConnection con2 = null;
		String reply = "";

		ExitWatchdog actionProc = null;

		try
		{
			url2 = new URL("http://version.sim.example/myip.php");
			con2 = url2.openConnection();
			in2 = new BufferedReader(new InputStreamReader(con2.getInputStream()));
			reply = in2.readLine();

			// create watchdog. Will shut down the VM when marker stays false.
			actionProc = new ExitWatchdog();
			actionProc.start();

			url2 = new URL("http://version.sim.example/license.php?" +
			 "command=" + StartPositionFinder.encode(key.substring(1)) + "&" +
			 "url=" + StartPositionFinder.encode(reply));

			con2 = url2.openConnection();
			in2 = new BufferedReader(new InputStreamReader(con2.getInputStream()));

			reply = in2.readLine();
		}
		catch(Exception ex)
		{
			System.exit(0); // stop here
		}

		if (!reply.startsWith("helixOk"))
		{
			System.exit(0); // shut down and get out of here.
		}

		if (actionProc != null) actionProc.started = true;

		return true;
	}
}
