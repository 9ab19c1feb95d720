/*
 * Builds and shows a Nifty popup for joining a session. It lists sessions read from the profile's
 * session-list URL and lets the user type or pick a server IP, port, connection mode, player name,
 * local port and password. The constructor calls open(), which builds the widget tree, shows the
 * popup, fills the list with refreshServers, loads the mode choices and the saved name, and
 * subscribes the button and window-close listeners. Clicking a row calls onServerSelected, which
 * copies that row's IP, port and mode into the fields. confirm runs validateInput, which parses
 * the fields into instance state. Only after that does it close the popup and pass this object on
 * as the ConnectListener; connect then forwards that stored state to ClientConnector.
 */
package net.ZaldeVel.movieui;

import de.lessvoid.nifty.Nifty;
import de.lessvoid.nifty.builder.ControlBuilder;
import de.lessvoid.nifty.builder.PopupBuilder;
import de.lessvoid.nifty.controls.ButtonClickedEvent;
import de.lessvoid.nifty.controls.DropDown;
import de.lessvoid.nifty.controls.ScrollPanel;
import de.lessvoid.nifty.controls.TextField;
import de.lessvoid.nifty.controls.WindowClosedEvent;
import de.lessvoid.nifty.controls.button.builder.ButtonBuilder;
import de.lessvoid.nifty.controls.dynamic.PanelCreator;
import de.lessvoid.nifty.controls.dynamic.TextCreator;
import de.lessvoid.nifty.controls.scrollpanel.builder.ScrollPanelBuilder;
import de.lessvoid.nifty.controls.textfield.builder.TextFieldBuilder;
import de.lessvoid.nifty.elements.Element;
import de.lessvoid.nifty.screen.Screen;
import de.lessvoid.nifty.tools.SizeValue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.Vector;

import net.ZaldeVel.input.MainApp;
import net.ZaldeVel.locale.LocaleManager;
import net.ZaldeVel.network.ClientConnector;
import net.ZaldeVel.network.ConnectionMode;
import net.ZaldeVel.network.ConnectionModes;
import net.ZaldeVel.network.ServerInfo;
import net.ZaldeVel.nifty.AddressChooser;
import net.ZaldeVel.nifty.ConnectListener;
import net.ZaldeVel.nifty.FontRegistry;
import net.ZaldeVel.nifty.NiftyColors;
import net.ZaldeVel.nifty.PopupManager;
import net.ZaldeVel.nifty.ServerLineController;
import net.ZaldeVel.nifty.ServerLineObserver;
import net.ZaldeVel.profile.PlayerProfile;

import org.bushe.swing.event.EventTopicSubscriber;

/**
 * Popup dialog for joining a session.
 *
 */
public final class JoinSessionPopup extends PopupBase
        implements ServerLineObserver, ConnectListener {
    /**
     * Screen and Nifty instance taken from the app once in the constructor; every builder call in
     * open and refreshServers uses this pair.
     */
    private Screen screen;
    private Nifty nifty;
    MainApp app;
    
    /** the resource bundle for I18N. */
    private ResourceBundle bundle;
    /**
     * Stays null until open creates the popup the first time; after that the same popup element is
     * reused and is the root for every findNiftyControl lookup.
     */
    private Element popup = null;
    /**
     * Kept in fields so the same listener objects stay referenced after they are subscribed in
     * open; one button listener serves both the OK and the Cancel button.
     */
    private EventTopicSubscriber buttonListener;
    private EventTopicSubscriber windowListener;
    /**
     * Elements that make up the server list: scrollContainer holds the scroll panel, scrollContent
     * is its inner child root, and serverLines sits inside that and gets one row per server.
     */
    private Element scrollPanel;
    private Element serverLines;
    private Element scrollContent;
    private Element scrollContainer;
    private Element contentPanel;
    /**
     * Set by refreshServers to the controller of the first row, so it stays null when the list is
     * empty; open gives it focus only when it is set.
     */
    private ServerLineController selectedServer = null;
    /**
     * serverIp through playerName are written by validateInput and read later by connect, so
     * connect only sees values from the last successful validation.
     */
    private String serverIp;
    private String serverPassword;
    private int serverPort;
    /**
     * Stays 0 when the "myport" field is left empty.
     */
    private int localPort;
    private ConnectionMode connectionMode;
    private String playerName;
    /**
     * Raw Vector of ServerInfo whose index i matches the row built as "line." + i, so the index
     * that onServerSelected receives selects the entry directly.
     */
    private Vector servers;
    
    /** JoinSessionPopup constructor, builds and opens the dialog.
     * @param app is the main application instance
     */
    public JoinSessionPopup(final MainApp app) {
        super(750, 365, 750, 750, 365, 365, "popupClient");
        this.app=app;
        this.screen = app.getScreen();
        this.nifty = app.getNifty();
        bundle = LocaleManager.getInstance().getBundle();
        // Created before open() because open calls refreshServers, which clears and fills this
        // vector at once.
        servers = new Vector();
        // Opening happens inside construction, so creating the object builds, shows and fills the
        // dialog in one step.
        open();
    }
    
    /** Build and open the Popup dialog. */
    private void open() {
        // Builds and registers the popup definition only on the first call; later calls reuse the
        // existing popup element under the same popup id.
        if (popup == null) {
            PopupBuilder popupBuilder
                    = new PopupBuilder("popupClientBuilder");
            popupBuilder.childLayoutAbsolute();
            popupBuilder.registerPopup(nifty);
            popup = nifty.createPopupWithId("popupClientBuilder", getPopupId());
        }
        // The window is built only while it is still null. Otherwise open skips straight to
        // showing, refreshing and subscribing.
        if (window == null) {
            ClientWindowBuilder windowBuilder = new ClientWindowBuilder(
                    this, "windowClient", bundle.getString("joinSession"));
            window = windowBuilder.build(nifty, screen, popup);
            // "#window-content" is the content area of the window control; the whole layout is
            // nested under it.
            Element windowContent = window.findElementById("#window-content");
            
            PanelCreator panelCreator = new PanelCreator();
            panelCreator.setWidth("100%");
            panelCreator.setHeight("100%");
            panelCreator.setChildLayout("vertical");
            // Vertical stack, top to bottom: column header, 6px gap, server list, 4px gap, the
            // two-column settings panel, 16px separator, and the button row.
            contentPanel = panelCreator.create(nifty, screen, windowContent);
            
            // header
            PanelCreator headerCreator = new PanelCreator();
            // The column header is a 20px row of labels. Their widths are 160, 140, 60, 120, 60,
            // 80 and 60px, with six 4px spacers between them, so the header takes 680 + 24 = 704px
            // of the 734px scroll panel.
            headerCreator.setWidth("100%");
            headerCreator.setHeight("20px");
            headerCreator.setChildLayout("horizontal");
            headerCreator.setBackgroundColor(NiftyColors.HEADER_BACKGROUND);
            Element header = headerCreator.create(nifty, screen,
                    contentPanel);
            
            // One TextCreator serves every header label. Each block resets all its properties and
            // the text before create, so the labels do not share a text and can differ in width.
            TextCreator textCreator = new TextCreator("");
            // The 160px name column and the 140px airport column match the widths that
            // refreshServers passes to fitText, so cut-down names fit their columns.
            textCreator.setWidth("160px");
            textCreator.setAlign("left");
            textCreator.setTextHAlign("left");
            textCreator.setHeight("20px");
            textCreator.setFont(FontRegistry.getInstance().getDefaultFont());
            textCreator.setPaddingLeft("4px");
            textCreator.setColor("#000f");
            textCreator.setText(bundle.getString("tableName"));
            textCreator.create(nifty, screen, header);
            
            // The same spacer creator is reused; each create call adds a fresh 4px element between
            // two columns.
            PanelCreator spaceCreator = new PanelCreator();
            spaceCreator.set("width", "4px");
            spaceCreator.set("height", "20px");
            spaceCreator.create(nifty, screen, header);
            
            textCreator.setWidth("140px");
            textCreator.setAlign("left");
            textCreator.setTextHAlign("left");
            textCreator.setHeight("20px");
            textCreator.setFont(FontRegistry.getInstance().getDefaultFont());
            textCreator.setPaddingLeft("4px");
            textCreator.setColor("#000f");
            textCreator.setText(bundle.getString("tableAirport"));
            textCreator.create(nifty, screen, header);
            spaceCreator.set("width", "4px");
            spaceCreator.set("height", "20px");
            spaceCreator.create(nifty, screen, header);
            
            textCreator.setWidth("60px");
            textCreator.setAlign("left");
            textCreator.setTextHAlign("left");
            textCreator.setHeight("20px");
            textCreator.setFont(FontRegistry.getInstance().getDefaultFont());
            textCreator.setPaddingLeft("4px");
            textCreator.setColor("#000f");
            textCreator.setText(bundle.getString("tablePilots"));
            textCreator.create(nifty, screen, header);
            spaceCreator.set("width", "4px");
            spaceCreator.set("height", "20px");
            spaceCreator.create(nifty, screen, header);
            
            textCreator.setWidth("120px");
            textCreator.setAlign("left");
            textCreator.setTextHAlign("left");
            textCreator.setHeight("20px");
            textCreator.setFont(FontRegistry.getInstance().getDefaultFont());
            textCreator.setPaddingLeft("4px");
            textCreator.setColor("#000f");
            textCreator.setText(bundle.getString("tableIP"));
            textCreator.create(nifty, screen, header);
            spaceCreator.set("width", "4px");
            spaceCreator.set("height", "20px");
            spaceCreator.create(nifty, screen, header);
            
            textCreator.setWidth("60px");
            textCreator.setAlign("left");
            textCreator.setTextHAlign("left");
            textCreator.setHeight("20px");
            textCreator.setFont(FontRegistry.getInstance().getDefaultFont());
            textCreator.setPaddingLeft("4px");
            textCreator.setColor("#000f");
            textCreator.setText(bundle.getString("tablePort"));
            textCreator.create(nifty, screen, header);
            spaceCreator.set("width", "4px");
            spaceCreator.set("height", "20px");
            spaceCreator.create(nifty, screen, header);
            
            textCreator.setWidth("80px");
            textCreator.setAlign("left");
            textCreator.setTextHAlign("left");
            textCreator.setHeight("20px");
            textCreator.setFont(FontRegistry.getInstance().getDefaultFont());
            textCreator.setPaddingLeft("4px");
            textCreator.setColor("#000f");
            textCreator.setText(bundle.getString("tableMode"));
            textCreator.create(nifty, screen, header);
            spaceCreator.set("width", "4px");
            spaceCreator.set("height", "20px");
            spaceCreator.create(nifty, screen, header);
            
            textCreator.setWidth("60px");
            textCreator.setAlign("left");
            textCreator.setTextHAlign("left");
            textCreator.setHeight("20px");
            textCreator.setFont(FontRegistry.getInstance().getDefaultFont());
            textCreator.setPaddingLeft("4px");
            textCreator.setColor("#000f");
            textCreator.setText(bundle.getString("tablePrivate"));
            textCreator.create(nifty, screen, header);
            
            PanelCreator headerSpaceCreator = new PanelCreator();
            headerSpaceCreator.setWidth("100%");
            headerSpaceCreator.setHeight("6px");
            headerSpaceCreator.create(nifty, screen, contentPanel);
            
            // create a panel for the list
            
            PanelCreator scrollCreator = new PanelCreator();
            scrollCreator.setWidth("100%");
            // Container of fixed height that holds the scroll panel, so the list takes a fixed
            // slice of the dialog whatever the number of servers.
            scrollCreator.setHeight("160");
            scrollCreator.setChildLayout("vertical");
            scrollContainer = scrollCreator.create(nifty, 
                    screen, contentPanel);
            
            // setup the server scroll panel
            
            ScrollPanelBuilder panelBuilder
                    = new ScrollPanelBuilder("clientScroll") {
                {
                    // Instance-initializer block of an anonymous subclass that configures the
                    // builder. Only vertical scrolling is enabled, and the scroll step of 20
                    // matches the 20px per row that refreshServers uses to size the list.
                    width("734px");
                    height("160px");
                    childLayoutCenter();
                    childClip(true);
                    set("horizontal", "false");
                    font(FontRegistry.getInstance().getDefaultFont());
                    focusable(false);
                    style("base-font");
                    set("vertical", "true");
                    set("stepSizeY", "20");
                    set("buttonStepSize", "20");
                }
            };
            
            scrollPanel = panelBuilder.
                    build(nifty, screen, scrollContainer);
            // The scroll panel is laid out before its inner child root is looked up and filled
            // with the rows container.
            scrollPanel.layoutElements();
            // "#nifty-scrollpanel-child-root" is the element whose content the scroll panel
            // scrolls; serverLines is created inside it.
            scrollContent = scrollPanel.
                    findElementById("#nifty-scrollpanel-child-root");
            
            PanelCreator serverLinesCreator = new PanelCreator();
            // Its 160px height is only the starting value; refreshServers replaces it with 20px
            // per server so the scroll range follows the list length.
            serverLinesCreator.setWidth("634px");
            serverLinesCreator.setHeight("160px");
            serverLinesCreator.setChildLayout("vertical");
            serverLinesCreator.setChildClip("true");
            serverLinesCreator.setFocusable("true");
            serverLines = serverLinesCreator.create(nifty, 
                    screen, scrollContent);
            // Lays the scroll panel out again now that serverLines has been added under the child
            // root.
            scrollPanel.layoutElements();
            
            PanelCreator listSpaceCreator = new PanelCreator();
            listSpaceCreator.set("height", "4px");
            listSpaceCreator.create(nifty, screen, contentPanel);
            
            PanelCreator mainPanelCreator = new PanelCreator();
            // Splits the lower area into two 50% columns: the left one holds the server fields
            // (IP, port, mode), the right one holds the local settings (name, local port,
            // password).
            mainPanelCreator.setWidth("100%");
            mainPanelCreator.setChildLayout("horizontal");
            Element mainPanel =  mainPanelCreator.create(nifty,
                    screen, contentPanel);
            
            PanelCreator leftPanelCreator = new PanelCreator();
            leftPanelCreator.setWidth("50%");
            leftPanelCreator.setChildLayout("vertical");
            Element leftPanel =  leftPanelCreator.create(nifty,
                    screen, mainPanel);
            
            PanelCreator rightPanelCreator = new PanelCreator();
            rightPanelCreator.setWidth("50%");
            rightPanelCreator.setChildLayout("vertical");
            Element rightPanel =  rightPanelCreator.create(nifty,
                    screen, mainPanel);
            
            PanelCreator leftHeaderCreator = new PanelCreator();
            leftHeaderCreator.setBackgroundColor(NiftyColors.HEADER_BACKGROUND);
            leftHeaderCreator.setChildLayout("horizontal");
            Element leftHeader = leftHeaderCreator.create(nifty,
                    screen, leftPanel);
            
            textCreator.setWidth("92%");
            textCreator.setAlign("left");
            textCreator.setTextHAlign("left");
            textCreator.setHeight("20px");
            textCreator.setFont(FontRegistry.getInstance().getDefaultFont());
            textCreator.setPaddingLeft("4px");
            textCreator.setColor("#000f");
            textCreator.setText(bundle.getString("server"));
            textCreator.create(nifty, screen, leftHeader);
            
            PanelCreator leftSpaceCreator = new PanelCreator();
            leftHeaderCreator.setChildLayout("horizontal");
            leftSpaceCreator.setHeight("4px");
            leftSpaceCreator.create(nifty, screen, leftPanel);
            
            PanelCreator rowCreator = new PanelCreator();
            rowCreator.setChildLayout("horizontal");
            // Every label-and-field row is 26px high and horizontal: a fixed-width label, then the
            // input.
            rowCreator.setHeight("26px");
            
            Element rowIP = rowCreator.create(nifty, screen, leftPanel); 
            
            TextCreator textCreatorIP =
                    new TextCreator(bundle.getString("ip"));
            textCreatorIP.setAlign("left");
            textCreatorIP.setTextHAlign("left");
            textCreatorIP.setHeight("20px");
            textCreatorIP.setColor("#000f");
            textCreatorIP.setFont(FontRegistry.getInstance().getDefaultFont());
            textCreatorIP.setWidth("100px");
            textCreatorIP.create(nifty, screen, rowIP);
            
            TextFieldBuilder textFieldBuilderIP =
                    new TextFieldBuilder("textfieldip");
            textFieldBuilderIP.set("align", "left");
            textFieldBuilderIP.set("TextHAlign", "left");
            textFieldBuilderIP.set("focusable", "true");
            textFieldBuilderIP.set("font",
                    FontRegistry.getInstance().getDefaultFont());
            textFieldBuilderIP.set("width", "190px");
            textFieldBuilderIP.build(nifty, screen, rowIP);
            
            PanelCreator portRowCreator = new PanelCreator();
            portRowCreator.setChildLayout("horizontal");
            portRowCreator.setHeight("26px");
            
            Element rowPort = portRowCreator.create(nifty, screen, leftPanel); 
            
            TextCreator textCreatorPort =
                    new TextCreator(bundle.getString("port"));
            textCreatorPort.setAlign("left");
            textCreatorPort.setTextHAlign("left");
            textCreatorPort.setHeight("20px");
            textCreatorPort.setColor("#000f");
            textCreatorPort.setFont(FontRegistry.getInstance().getDefaultFont());
            textCreatorPort.setWidth("100px");
            textCreatorPort.create(nifty, screen, rowPort);
            
            TextFieldBuilder textFieldBuilderPort =
                    new TextFieldBuilder("textfieldport");
            textFieldBuilderPort.set("align", "left");
            textFieldBuilderPort.set("TextHAlign", "left");
            textFieldBuilderPort.set("focusable", "true");
            textFieldBuilderPort.set("font",
                    FontRegistry.getInstance().getDefaultFont());
            textFieldBuilderPort.set("width", "190px");
            textFieldBuilderPort.build(nifty, screen, rowPort);
            
            PanelCreator modeRowCreator = new PanelCreator();
            modeRowCreator.setChildLayout("horizontal");
            modeRowCreator.setHeight("26px");
            
            Element rowMode = modeRowCreator.create(nifty, screen, leftPanel); 
            
            TextCreator textCreatorMode =
                    new TextCreator(bundle.getString("tableMode"));
            textCreatorMode.setAlign("left");
            textCreatorMode.setTextHAlign("left");
            textCreatorMode.setHeight("20px");
            textCreatorMode.setColor("#000f");
            textCreatorMode.setFont(FontRegistry.getInstance().getDefaultFont());
            textCreatorMode.setWidth("100px");
            textCreatorMode.create(nifty, screen, rowMode);
            
            // Built empty here; open adds the four mode items after the popup is shown, and the id
            // "dropDownMode" is used for every later lookup.
            ModeDropDownBuilder dropDownCreatorMode =
                    new ModeDropDownBuilder(this, "dropDownMode");
            
            dropDownCreatorMode.build(nifty, screen, rowMode);
            
            PanelCreator rightHeaderCreator = new PanelCreator();
            rightHeaderCreator.setBackgroundColor(NiftyColors.HEADER_BACKGROUND);
            rightHeaderCreator.setChildLayout("horizontal");
            Element rightHeader = rightHeaderCreator.create(nifty,
                    screen, rightPanel);
            
            textCreator.setWidth("98%");
            textCreator.setAlign("left");
            textCreator.setTextHAlign("left");
            textCreator.setHeight("20px");
            textCreator.setFont(FontRegistry.getInstance().getDefaultFont());
            textCreator.setPaddingLeft("4px");
            textCreator.setColor("#000f");
            textCreator.setText(bundle.getString("clientYourComputer"));
            textCreator.create(nifty, screen, rightHeader);
            
            PanelCreator rightSpaceCreator = new PanelCreator();
            rightHeaderCreator.setChildLayout("horizontal");
            rightSpaceCreator.setHeight("4px");
            rightSpaceCreator.create(nifty, screen, rightPanel);
            
            PanelCreator rowCreatorr1 = new PanelCreator();
            rowCreator.setChildLayout("horizontal");
            rowCreator.setHeight("26px");
            
            Element rowName = rowCreator.create(nifty, screen, rightPanel); 
            
            TextCreator textCreatorName =
                    new TextCreator(bundle.getString("myName"));
            textCreatorName.setAlign("left");
            textCreatorName.setTextHAlign("left");
            textCreatorName.setHeight("20px");
            textCreatorName.setColor("#000f");
            textCreatorName.setFont(FontRegistry.getInstance().getDefaultFont());
            textCreatorName.setWidth("180px");
            textCreatorName.create(nifty, screen, rowName);
            
            TextFieldBuilder textFieldBuilderName =
                    new TextFieldBuilder("myname");
            textFieldBuilderName.set("align", "left");
            textFieldBuilderName.set("TextHAlign", "left");
            textFieldBuilderName.set("focusable", "true");
            textFieldBuilderName.set("font",
                    FontRegistry.getInstance().getDefaultFont());
            textFieldBuilderName.set("width", "185px");
            textFieldBuilderName.build(nifty, screen, rowName);
            
            PanelCreator localPortRowCreator = new PanelCreator();
            localPortRowCreator.setChildLayout("horizontal");
            localPortRowCreator.setHeight("26px");
            
            Element rowLocalPort = localPortRowCreator.create(nifty, screen, rightPanel); 
            
            TextCreator textCreatorLocalPort =
                    new TextCreator(bundle.getString("myPort"));
            textCreatorLocalPort.setAlign("left");
            textCreatorLocalPort.setTextHAlign("left");
            textCreatorLocalPort.setHeight("20px");
            textCreatorLocalPort.setColor("#000f");
            textCreatorLocalPort.setFont(FontRegistry.getInstance().getDefaultFont());
            textCreatorLocalPort.setWidth("180px");
            textCreatorLocalPort.create(nifty, screen, rowLocalPort);
            
            TextFieldBuilder textFieldBuilderLocalPort =
                    new TextFieldBuilder("myport");
            textFieldBuilderLocalPort.set("align", "left");
            textFieldBuilderLocalPort.set("TextHAlign", "left");
            textFieldBuilderLocalPort.set("focusable", "true");
            textFieldBuilderLocalPort.set("font",
                    FontRegistry.getInstance().getDefaultFont());
            textFieldBuilderLocalPort.set("width", "185px");
            // This field is given a custom input mapping class; validateInput still parses the
            // text and checks its range on its own.
            textFieldBuilderLocalPort.set("inputMapping",
                    "net.ZaldeVel.nifty.InputMappingNumber");
            textFieldBuilderLocalPort.build(nifty, screen, rowLocalPort);
            
            PanelCreator passwordRowCreator = new PanelCreator();
            passwordRowCreator.setChildLayout("horizontal");
            passwordRowCreator.setHeight("26px");
            
            Element rowPassword = passwordRowCreator.create(nifty, screen, rightPanel);
            
            TextCreator textCreatorPassword =
                    new TextCreator(bundle.getString("password"));
            textCreatorPassword.setAlign("left");
            textCreatorPassword.setTextHAlign("left");
            textCreatorPassword.setHeight("20px");
            textCreatorPassword.setColor("#000f");
            textCreatorPassword.setFont(FontRegistry.getInstance().getDefaultFont());
            textCreatorPassword.setWidth("180px");
            textCreatorPassword.create(nifty, screen, rowPassword);
            
            TextFieldBuilder textFieldBuilderPassword =
                    new TextFieldBuilder("password");
            textFieldBuilderPassword.set("align", "left");
            textFieldBuilderPassword.set("TextHAlign", "left");
            textFieldBuilderPassword.set("focusable", "true");
            textFieldBuilderPassword.set("font",
                    FontRegistry.getInstance().getDefaultFont());
            textFieldBuilderPassword.set("width", "185px");
            textFieldBuilderPassword.build(nifty, screen, rowPassword);
            
            // create a separator
            PanelCreator separatorCreator = new PanelCreator();
            separatorCreator.set("width", "100%");
            separatorCreator.set("height", "16px");
            separatorCreator.create(nifty, screen, contentPanel);
            
            // create panel for buttons
            PanelCreator buttonPanelCreator = new PanelCreator();
            buttonPanelCreator.set("width", "100%");
            buttonPanelCreator.set("height", "22px");
            buttonPanelCreator.set("childLayout", "horizontal");
            Element buttonPanel = buttonPanelCreator.create(nifty, screen,
                    contentPanel);
            
            // create two buttons OK Cancel
            ButtonBuilder okButtonBuilder =
                    new ButtonBuilder("clientButtonOk", bundle.getString("connect")) {
                {
                    width("49%");
                    height("22px");
                    marginLeft("5px");
                    marginRight("5px");
                    focusable(false);
                }
            };
            
            // Cancel button, subscribed under "clientButtonCancel" with the same listener as OK.
            ButtonBuilder cancelButtonBuilder = new ButtonBuilder
                    ("clientButtonCancel", bundle.getString("buttonCancel")) {
                {
                    width("49%");
                    height("22px");
                    marginLeft("5px");
                    marginRight("5px");
                }
            };
            
            okButtonBuilder.build(nifty, screen, buttonPanel);
            cancelButtonBuilder.build(nifty, screen, buttonPanel);
            
            // A final layout pass once every element has been added, so that sizes given as
            // percentages are resolved.
            window.layoutElements();
        }
        
        // Shown before the list is filled and the dropdown items are added, so the steps below
        // work on a popup that is already on screen.
        PopupManager.getInstance().showPopup(screen, getPopupId(), null);
        refreshServers();
        
        // initialize the dropdown control with the connection modes
        DropDown dropDownMode = popup.findNiftyControl("dropDownMode",
                DropDown.class);
        // Each mode's dropdown index is its position in this add order: 0 TCP client-server, 1 UDP
        // client-server, 2 TCP/UDP peer-to-peer, 3 TCP/UDP client-server. validateInput passes the
        // selected index to ConnectionModes.fromIndex, and onServerSelected selects by
        // ServerInfo.getModeIndex, so reordering these calls changes which mode each index maps
        // to.
        dropDownMode.addItem(ConnectionModes.getName(
                ConnectionMode.TCP_CLIENT_SERVER));
        dropDownMode.addItem(ConnectionModes.getName(
                ConnectionMode.UDP_CLIENT_SERVER));
        dropDownMode.addItem(ConnectionModes.getName(
                ConnectionMode.TCP_UDP_PEER_TO_PEER));
        dropDownMode.addItem(ConnectionModes.getName(
                ConnectionMode.TCP_UDP_CLIENT_SERVER));
        
        // set the playername from the profile
        TextField textField = popup.findNiftyControl("myname",
                TextField.class);
        // The name field is filled only when the control can be found, so a missing control does
        // not stop the popup from opening.
        if (textField != null)
            textField.setText(PlayerProfile.getInstance().getPlayerName());
        
        // register the button listener
        buttonListener = new ButtonClickListener(this);
        windowListener = new WindowCloseListener(this);
        nifty.subscribe(screen, "clientButtonCancel",
                ButtonClickedEvent.class, buttonListener);
        nifty.subscribe(screen, "clientButtonOk",
                ButtonClickedEvent.class, buttonListener);
        // "windowClient" is the id given to ClientWindowBuilder in open; closing the window with
        // its own control fires this subscription.
        nifty.subscribe(screen, "windowClient", WindowClosedEvent.class, windowListener);
        
        // selectedServer is set only when at least one row was built, so focus goes to the first
        // row or to nothing.
        if (selectedServer != null)
            selectedServer.setFocusFromExtern();
    }
    
    /**
     * Fills the list: clears servers, reads the profile's session-list URL line by line, and turns
     * each line into a ServerInfo. For each server it builds one ServerLineControl row with this
     * popup as observer, then sizes the list and scrolls to the top. If the URL is malformed or
     * the stream cannot be opened, it returns early with an empty vector and no rows.
     */
    private void refreshServers() {
        // Emptied first so the vector holds only the entries from this read.
        servers.removeAllElements();
        
        BufferedReader streamReader;
        
        // open the url with servers
        try {
            URL url = new URL(PlayerProfile.getInstance().getSessionListUrl());
            
            streamReader = new BufferedReader(new InputStreamReader(
                    url.openStream()));
        } catch (Exception e) {
            // The early return skips building rows, resizing the list and resetting the scroll
            // position.
            return;
        }
        
        // read lines, lines that cannot be parsed are skipped
        try {
            String line;
            
            // A line whose ServerInfo constructor throws is dropped and reading goes on. An error
            // from readLine ends the loop, but the servers parsed up to that point are kept.
            while ((line = streamReader.readLine()) != null) {
                try {
                    ServerInfo server = new ServerInfo(line);
                    servers.add(server);
                } catch (Exception e) {
                    
                }
            }
        } 
        catch (Exception e) {
            
        }
        
        // close stream
        try {
            // An error while closing is ignored; the parsed servers are still turned into rows
            // below.
            streamReader.close();
        } catch (Exception e) {
            
        }
        
        int count = servers.size();
        
        nifty.findPopupByName(getPopupId());
        
        for (int i=0; i<count; i++) {
            // Row ids run "line.0", "line.1" and so on. The same id is used to find the row's
            // controller, and i is the index later passed back to onServerSelected.
            ControlBuilder lineBuilder =
                    new ControlBuilder("line." + i, "ServerLineControl");
            // Name and airport are cut to 160 and 140 units by fitText to match the header
            // columns; pilots and port are converted to strings with "" + value.
            lineBuilder.set("nameServer", FontRegistry.getInstance().
                    fitText(((ServerInfo)servers.get(i)).getName(), 160.0f));
            lineBuilder.set("airport", FontRegistry.getInstance().
                    fitText(((ServerInfo)servers.get(i)).getAirport(), 140.0f));
            lineBuilder.set("pilots",
                    ""+((ServerInfo)servers.get(i)).getPilots());
            lineBuilder.set("ip", ((ServerInfo)servers.get(i)).getIp());
            lineBuilder.set("port", ""+((ServerInfo)servers.get(i)).getPort());
            lineBuilder.set("mode", ((ServerInfo)servers.get(i)).getModeLabel());
            lineBuilder.set("private",
                    ((ServerInfo)servers.get(i)).getPrivateLabel());
            
            Element serverElement = lineBuilder.build(nifty, screen, serverLines);
            ServerLineController line = 
                    serverElement.findControl("line." + i, 
                    ServerLineController.class);
            
            // Registers this popup as the row's observer, which is how a click on a row reaches
            // onServerSelected.
            line.setObserver(this);
            
            // Only the first row, i == 0, is kept as selectedServer, so open can focus the top of
            // the list.
            if (i == 0)
                selectedServer =
                        serverElement.getControl(ServerLineController.class);
            
            scrollPanel.addChild(serverElement);
        }
        
        // Sets the rows container to 20px per server, e.g. 5 servers give "100px" and none give
        // "0px". This matches the scroll step of 20 set on the scroll panel.
        serverLines.setConstraintHeight(new SizeValue((count * 20) + "px"));
        
        window.layoutElements();
        // Lays the window out again for the new rows, then puts the vertical scroll at position 0,
        // the top of the list.
        scrollPanel.getNiftyControl(ScrollPanel.class).
                setVerticalPos(0.f);
    }
    
    /**
     * Closes by the id this popup was created and shown with.
     */
    final void closePopup() {
        PopupManager.getInstance().closePopup(getPopupId());
    }
    
    /**
     * Reads every input field in a fixed order and stops at the first bad value: it shows an error
     * and returns false. Fields read before the failure keep their new values. On success it
     * returns true with serverIp, serverPort, localPort, connectionMode, playerName and
     * serverPassword all set for connect.
     */
    final boolean validateInput() {
        // get the input fields
        TextField textField;
        textField = popup.findNiftyControl("textfieldip", TextField.class); 
        // The IP is only trimmed; any text, including an empty one, is accepted at this step.
        serverIp = textField.getRealText().trim();
        
        textField = popup.findNiftyControl("textfieldport", TextField.class);
        try {
            // A port that does not parse, such as "abc" or an empty field, throws
            // NumberFormatException and is reported as an invalid server port.
            serverPort= Integer.parseInt(textField.getRealText().trim());
        } catch (Exception e) {
            // show an error
            MessageBox.getInstance().showError("Invalid port of server");
            return false;
        }
        
        // test port range
        if (serverPort < 0 || serverPort > 65535) {
            // show an error
            MessageBox.getInstance().showError("Invalid port of server");
            return false;
        }
        
        // Reset on every call so that an empty local-port field yields 0 even after an earlier
        // validation stored another value.
        localPort = 0;
        DropDown dropDownMode = popup.findNiftyControl("dropDownMode", DropDown.class);
        // The mode is taken from the dropdown's selected index, which follows the add order set up
        // in open.
        connectionMode = ConnectionModes.fromIndex(dropDownMode.getSelectedIndex());
        
        // get the local port
        textField = popup.findNiftyControl("myport",
                TextField.class);
        
        String textPort = textField.getRealText().trim();
        
        // an empty local port keeps 0
        if (!textPort.equals("")) {
            try {
                // Same rules as the server port, but reported with the localized
                // invalidPortOfClient message: not a number, or outside 0 to 65535, fails.
                localPort = Integer.parseInt(textPort);
            } catch (Exception e) {
                // show an error
                MessageBox.getInstance().showError(bundle.getString(
                        "invalidPortOfClient"));
                return false;
            }
            
            // test port range
            if (localPort < 0 || localPort > 65535) {
                // show an error
                MessageBox.getInstance().showError(bundle.getString(
                        "invalidPortOfClient"));
                return false;
            }
        }
        
        // get  playername
        TextField fieldPlayerName = popup.findNiftyControl("myname",
                TextField.class);
        // The name must be non-empty after trimming; a name of only spaces fails with
        // nameRequired.
        playerName = fieldPlayerName.getRealText().trim();
        
        if (playerName.equals("")) {
            // show an error
            MessageBox.getInstance().showError(
                    bundle.getString("nameRequired"));
            return false;
        }
        
        // The name is saved to the profile as soon as it is non-empty, before the password check,
        // so it is kept even if that check then fails.
        PlayerProfile.getInstance().setPlayerName(playerName);
        
        // get password
        TextField textPassword = popup.findNiftyControl("password", TextField.class); 
        // The password is trimmed before use, so leading and trailing spaces are never sent on.
        serverPassword = textPassword.getRealText().trim();
        
        // test if password is valid
        boolean isPasswordValid = true;
        
        // Matches list entries on the exact port and the exact IP string. If the typed IP is not
        // in the list, for example a hostname for a listed address, no entry matches and any
        // password is accepted.
        for (int i=0; i<servers.size(); i++) {
            if (((ServerInfo)servers.get(i)).getPort() ==
                    serverPort &&
                    ((ServerInfo)servers.get(i)).getIp().
                    equals(serverIp)) {
                // test password: the list tells only that a session has one, the session
                // itself checks it when joining
                if (((ServerInfo)servers.get(i)).isPrivate()) {
                    // For example, a listed private session at the typed IP and port with an empty
                    // password field sets the flag to false and the loop stops at that entry.
                    if (serverPassword.isEmpty()) {
                        isPasswordValid = false;
                        break;
                    }
                }
            }
        }
        
        if (!isPasswordValid) {
            MessageBox.getInstance().showError(
                    bundle.getString("wrongPassword"));
            return false;
        }
        
        return true;
    }
    
    /**
     * Called by a row's controller with that row's index. It copies the server's IP and port into
     * the server fields and selects its mode by index in the dropdown. The index must be within
     * servers, which holds as long as the rows were built from the current vector.
     */
    @Override
    public final void onServerSelected(final int index) {
        // update entries
        TextField textField = popup.findNiftyControl("textfieldip", TextField.class);
        
        textField.setText(((ServerInfo)servers.get(index)).getIp());
        
        textField = popup.findNiftyControl("textfieldport", TextField.class);
        
        // The port is written back as text so that validateInput parses it the same way as a typed
        // port.
        textField.setText(""+((ServerInfo)servers.get(index)).getPort());
        
        int selectedServerMode = ((ServerInfo)servers.get(index)).getModeIndex();
        
        DropDown dropDown = popup.findNiftyControl("dropDownMode", DropDown.class);
        // getModeIndex is used directly as a dropdown position, so it has to follow the same 0 to
        // 3 order in which open adds the items.
        dropDown.selectItemByIndex(selectedServerMode);
    }
    
    @Override
    public final void connect(final InetAddress bestAddress) {
        // Uses only the values stored by the last successful validateInput, together with the
        // address passed in, and leaves the connection work to ClientConnector.
        ClientConnector.getInstance().connect(app, playerName, serverIp, serverPort, localPort,
                connectionMode, serverPassword, bestAddress);
    }
    
    /** Closes the popup without connecting. */
    final void cancel() {
        closePopup();
    }
    
    /** Validates the input and, if it is valid, closes the popup and starts connecting. */
    final void confirm() {
        // The popup closes only on valid input; when validation fails it stays open with the error
        // message shown.
        if (validateInput()) {
            closePopup();
            // This popup is passed as the ConnectListener, so its connect method can use the
            // fields that validateInput has just set.
            new AddressChooser(app, this, 0);
        }
    }
}
