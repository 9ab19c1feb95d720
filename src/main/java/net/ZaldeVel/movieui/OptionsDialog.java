package net.ZaldeVel.movieui;

import de.lessvoid.nifty.Nifty;
import de.lessvoid.nifty.builder.ControlBuilder;
import de.lessvoid.nifty.builder.PanelBuilder;
import de.lessvoid.nifty.builder.PopupBuilder;
import de.lessvoid.nifty.builder.TextBuilder;
import de.lessvoid.nifty.controls.ButtonClickedEvent;
import de.lessvoid.nifty.controls.CheckBox;
import de.lessvoid.nifty.controls.DropDown;
import de.lessvoid.nifty.controls.WindowClosedEvent;
import de.lessvoid.nifty.controls.button.builder.ButtonBuilder;
import de.lessvoid.nifty.controls.checkbox.builder.CheckboxBuilder;
import de.lessvoid.nifty.controls.dropdown.builder.DropDownBuilder;
import de.lessvoid.nifty.controls.window.builder.WindowBuilder;
import de.lessvoid.nifty.elements.Element;
import de.lessvoid.nifty.screen.Screen;
import de.lessvoid.nifty.tools.Color;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.bushe.swing.event.EventTopicSubscriber;

import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.locale.LocaleManager;
import net.ZaldeVel.nifty.FontRegistry;
import net.ZaldeVel.nifty.PopupManager;
import net.ZaldeVel.physics.heli.Helicopter;
import net.ZaldeVel.sim.ControlledObject;

/**
 * Base of the options dialogs: a centred window with one row per value (a label and a drop down
 * or a check box) and OK/Cancel. A dialog adds its rows, calls open(), then selects the current
 * values; OK calls apply(). Closing resumes the camera state that the options menu suspended.
 */
public abstract class OptionsDialog extends PopupBase implements EventTopicSubscriber
{
	static final int WIDTH = 400;

	protected final MainApp app;
	protected final ResourceBundle bundle;
	final Nifty nifty;
	final Screen screen;
	Element popupElement;
	final String title;
	private final List<PanelBuilder> rows = new ArrayList<PanelBuilder>();
	private final Map<String, String[]> items = new LinkedHashMap<String, String[]>();

	protected OptionsDialog(final MainApp app, final String popupId, final String titleKey)
	{
		super(WIDTH, 300, WIDTH, WIDTH, 300, 300, popupId);
		this.app = app;
		this.nifty = app.getNifty();
		this.screen = app.getScreen();
		this.bundle = LocaleManager.getInstance().getBundle();
		this.title = bundle.getString(titleKey);
	}

	/** Adds a row of a label and a drop down with the given items. */
	protected final void drop(final String id, final String label, final String... values)
	{
		items.put(id, values);
		rows.add(row(label, new DropDownBuilder(id) {{
			set("displayItems", String.valueOf(Math.min(values.length, 6)));
			focusable(false);
			height("22px");
		}}));
	}

	/** Adds a row of a label and a check box. */
	protected final void check(final String id, final String label)
	{
		rows.add(row(label, new CheckboxBuilder(id) {{
			alignRight();
			height("20px");
			width("20px");
		}}));
	}

	private static PanelBuilder row(final String label, final ControlBuilder control)
	{
		return new PanelBuilder() {{
			childLayoutHorizontal();
			height("22px");
			panel(new PanelBuilder() {{
				width("55%");
				childLayoutHorizontal();
				paddingLeft("10px");
				paddingRight("10px");
				text(new TextBuilder() {{
					height("22px");
					font(FontRegistry.getInstance().getDefaultFont());
					textHAlignLeft();
					color(Color.BLACK);
					text(label);
				}});
			}});
			panel(new PanelBuilder() {{
				width("45%");
				childLayoutVertical();
				control(control);
			}});
		}};
	}

	/** Builds and shows the window with the rows added so far. */
	protected final void open()
	{
		final WindowBuilder window = new WindowBuilder(getPopupId() + "Window", title);
		center(window, app, WIDTH, 64 + rows.size() * 28);
		final PanelBuilder content = new PanelBuilder();
		content.childLayoutVertical();
		for (final PanelBuilder row : rows)
		{
			content.panel(row);
			content.panel(new PanelBuilder() {{ height("6px"); }});
		}
		content.panel(new PanelBuilder() {{ height("10px"); }});
		content.panel(buttons());
		window.panel(content);
		open(window);
	}

	/** Makes the window fixed, hidden on close and centred on the display. */
	static void center(final WindowBuilder window, final MainApp app, final int width, final int height)
	{
		window.set("revert", "false");
		window.set("drop", "false");
		window.set("hideOnClose", "true");
		window.focusable(false);
		window.x(app.getDisplay().getWidth() / 2 - width / 2 + "px");
		window.y(app.getDisplay().getHeight() / 2 - height / 2 + "px");
		window.width(width + "px");
		window.height(height + "px");
	}

	/** The row of the OK and Cancel buttons. */
	final PanelBuilder buttons()
	{
		final String id = getPopupId();
		return new PanelBuilder() {{
			childLayoutHorizontal();
			height("22px");
			control(new ButtonBuilder(id + "Ok", bundle.getString("buttonOK")) {{ width("*"); height("22px"); }});
			panel(new PanelBuilder() {{ width("8px"); }});
			control(new ButtonBuilder(id + "Cancel", bundle.getString("buttonCancel")) {{ width("*"); height("22px"); }});
		}};
	}

	/** Builds the window (id: popup id plus "Window") in a new popup and shows it. */
	final void open(final WindowBuilder window)
	{
		final String id = getPopupId();
		final PopupBuilder popupBuilder = new PopupBuilder(id + "Builder");
		popupBuilder.childLayoutAbsolute();
		popupBuilder.registerPopup(nifty);
		popupElement = nifty.createPopupWithId(id + "Builder", id);
		windowElement = window.build(nifty, screen, popupElement);
		PopupManager.getInstance().openPopup(screen, id, null);
		for (final Map.Entry<String, String[]> e : items.entrySet())
		{
			final DropDown<String> dropDown = dropDown(e.getKey());
			for (final String value : e.getValue())
			{
				dropDown.addItem(value);
			}
		}
		nifty.subscribe(screen, id + "Ok", ButtonClickedEvent.class, this);
		nifty.subscribe(screen, id + "Cancel", ButtonClickedEvent.class, this);
		nifty.subscribe(screen, id + "Window", WindowClosedEvent.class, this);
		focusButton(id + "Ok");
	}

	@SuppressWarnings("unchecked")
	protected final DropDown<String> dropDown(final String id)
	{
		return popupElement.findNiftyControl(id, DropDown.class);
	}

	protected final CheckBox checkBox(final String id)
	{
		return popupElement.findNiftyControl(id, CheckBox.class);
	}

	/** Index of the drop down's selection. */
	protected final int selected(final String id)
	{
		return dropDown(id).getSelectedIndex();
	}

	/** Selects an item, keeping the index within the list. */
	protected final void select(final String id, final int index)
	{
		final DropDown<String> dropDown = dropDown(id);
		dropDown.selectItemByIndex(Math.max(0, Math.min(index, dropDown.itemCount() - 1)));
	}

	/** Applies and stores the dialog's values. */
	protected abstract void apply();

	@Override
	public final void onEvent(final String topic, final Object data)
	{
		if (!PopupManager.getInstance().isPopupShown(getPopupId()))
		{
			return;
		}
		if (data instanceof ButtonClickedEvent && ((ButtonClickedEvent) data).getButton().getId().equals(getPopupId() + "Ok"))
		{
			apply();
		}
		close();
	}

	private void close()
	{
		final String id = getPopupId();
		nifty.unsubscribe(id + "Ok", this);
		nifty.unsubscribe(id + "Cancel", this);
		nifty.unsubscribe(id + "Window", this);
		PopupManager.getInstance().closePopup(id);
		net.ZaldeVel.input.CameraState.getInstance().resume();
	}

	/** The player's helicopter, or null. */
	protected static Helicopter heli(final MainApp app)
	{
		final ControlledObject controlled = app.getControlledObject();
		return controlled != null && controlled.getModel() instanceof Helicopter ? (Helicopter) controlled.getModel() : null;
	}

	/**
	 * Applies the stored values of the options dialogs to the running program; called once the
	 * scene and the player's aircraft are loaded.
	 */
	public static void restoreSettings(final MainApp app)
	{
		SlowMotionDialog.restore();
		CameraConfigDialog.restore();
		ControllerConfigDialog.restore();
		SoundConfigDialog.restore(app);
		ShadowConfigDialog.restore(app);
		RotorTransparencyDialog.restore(app);
		final Helicopter heli = heli(app);
		if (heli != null)
		{
			StickCurvesDialog.restore(heli.getFlightControl(), heli);
		}
		WindSelectionDialog.restore(heli);
	}

	/** Index of the value nearest to v. */
	protected static int nearest(final float[] values, final float v)
	{
		int best = 0;
		for (int i = 1; i < values.length; i++)
		{
			if (Math.abs(values[i] - v) < Math.abs(values[best] - v))
			{
				best = i;
			}
		}
		return best;
	}

	/** The values as drop down texts. */
	protected static String[] texts(final float[] values)
	{
		final String[] texts = new String[values.length];
		for (int i = 0; i < values.length; i++)
		{
			texts[i] = values[i] == (int) values[i] ? String.valueOf((int) values[i]) : String.valueOf(values[i]);
		}
		return texts;
	}
}
