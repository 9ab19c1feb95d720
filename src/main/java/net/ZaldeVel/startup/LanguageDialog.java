package net.ZaldeVel.startup;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import net.ZaldeVel.resources.ResourcePaths;
import net.ZaldeVel.locale.LocaleManager;

public final class LanguageDialog
 extends JDialog implements ActionListener {
	private JButton languageButtons[]; // one flag button per language
	private JPanel buttonPanel = null; // button panel to organize elements

	/**
	 * Constructor of dialog
	 */
	public LanguageDialog()
	{
		super();
		buildLayout();
	}

	/**
	 * Working method putting item in place
	 */
	private void buildLayout()
	{
		setModal(true);
		setAlwaysOnTop(true);

		buttonPanel = new JPanel();

		int columns = 3;
		int languages = LocaleManager.getInstance().getLanguageCount();
		languageButtons = new JButton[languages];

		int rows = (int) Math.ceil((double) languages / (double) columns);

		buttonPanel.setLayout(new GridLayout(rows, columns));
		buttonPanel.setBorder(BorderFactory.createTitledBorder(
		 "Language selection / Sprachauswahl"));

		for (int i = 0; i < languages; i++)
		{
			languageButtons[i] = new JButton(
			 new ImageIcon(ResourcePaths.getImagesPath() +
			 "/flag_" + LocaleManager.getInstance().getLanguageCode(i) +
			 ".jpg"));
			languageButtons[i].setFocusable(false);
			languageButtons[i].addActionListener(this);
			languageButtons[i].setPreferredSize(new Dimension(150, 100));

			buttonPanel.add(languageButtons[i]);
		}

		// add buttons to dialog
		add(buttonPanel);

		setTitle("Language selection");

		// calculate location of window
		try {
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			setLocationRelativeTo(null); // center on screen
			setLocation(50, 50); // use fixed value anyway
		}
		catch(Exception ex) {
			// ignore
		}

		pack();
	}

	/**
	 * Event handler on button selection
	 */
	@Override
	public final void actionPerformed(ActionEvent ev)
	{
		// handle language selection
		for (int language = 0; language < languageButtons.length; language++)
		{
			if (ev.getSource() == languageButtons[language])
			{
				LocaleManager.getInstance().setLanguage(language);
				dispose();

				return;
			}
		}
	}
}
