package net.ZaldeVel.settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Base of every XML settings file: one root element with a child element per key whose text is
 * the value. The file is read when constructed and written by save(); a missing or unreadable
 * file starts empty, so every read gives its default.
 */
public class SettingsWriter
{
	private final String	path;
	protected Element		root;

	public SettingsWriter(
			final String path)
	{
		this.path = path;
		try
		{
			root = new SAXBuilder().build(new File(path)).getRootElement();
		}
		catch (final Exception e)
		{
			root = new Element("Settings");
		}
	}

	/**
	 * The text stored under key, or def when the key is missing.
	 */
	public String readString(
			final String key,
			final String def)
	{
		final Element e = root.getChild(key);
		return e == null ? def : e.getTextTrim();
	}

	/**
	 * Reads an integer; writeDefault stores the default when the key is missing or not a number.
	 */
	public int readInt(
			final String key,
			final boolean writeDefault,
			final int def)
	{
		try
		{
			return Integer.parseInt(readString(key, null));
		}
		catch (final Exception e)
		{
			if (writeDefault)
			{
				writeValue(key, String.valueOf(def));
			}
			return def;
		}
	}

	public float readFloat(
			final String key,
			final float def)
	{
		try
		{
			return Float.parseFloat(readString(key, null));
		}
		catch (final Exception e)
		{
			return def;
		}
	}

	/**
	 * Only "true" and "false" count; anything else gives def.
	 */
	public boolean readBoolean(
			final String key,
			final boolean def)
	{
		final String s = readString(key, "");
		if (s.equalsIgnoreCase("true")) return true;
		if (s.equalsIgnoreCase("false")) return false;
		return def;
	}

	public void writeValue(
			final String key,
			final String value)
	{
		Element e = root.getChild(key);
		if (e == null)
		{
			e = new Element(key);
			root.addContent(e);
		}
		e.setText(value);
	}

	public void writeBoolean(
			final String key,
			final boolean value)
	{
		writeValue(key, String.valueOf(value));
	}

	/**
	 * Writes the file, creating its folder when needed.
	 */
	public void save()
	{
		write();
	}

	/**
	 * Starts a list document: drops every element of the root.
	 */
	protected void beginDocument()
	{
		root.removeContent();
	}

	/**
	 * Adds a list element with its text and two boolean attributes.
	 */
	protected void addElement(
			final String name,
			final String text,
			final String attr1,
			final boolean value1,
			final String attr2,
			final boolean value2)
	{
		final Element e = new Element(name);
		e.setText(text);
		e.setAttribute(attr1, String.valueOf(value1));
		e.setAttribute(attr2, String.valueOf(value2));
		root.addContent(e);
	}

	/**
	 * Ends a list document by writing the file.
	 */
	protected void closeDocument()
	{
		write();
	}

	// Not save(): a subclass may override save() with the list form, which ends here.
	private void write()
	{
		final File file = new File(path);
		if (file.getParentFile() != null)
		{
			file.getParentFile().mkdirs();
		}
		final Document doc = root.getDocument() != null ? root.getDocument() : new Document(root);
		try (OutputStream out = new FileOutputStream(file))
		{
			new XMLOutputter(Format.getPrettyFormat()).output(doc, out);
		}
		catch (final Exception e)
		{
			System.err.println("Could not write " + path + ": " + e);
		}
	}
}
