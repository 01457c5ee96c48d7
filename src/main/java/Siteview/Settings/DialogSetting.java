/*
 * Holds a dialog's window state code, location and size, plus a suppress-message flag and an
 * action string, as a Setting. Serialize and Deserialize map these to DefSerializer general
 * properties such as Location/Horizontal, while GetObjectData and the SerializationInfo
 * constructor use field-named keys. In both paths the window state travels as a string and is
 * turned back into an int by XmlFormWindowStateToFormWindowState. Setters mark the setting dirty
 * only on a real change, while Reset always does.
 */
package Siteview.Settings;

import Siteview.DefSerializer;
import Siteview.SerializableDef;
import Siteview.Xml.SettingCategory;

import java.util.Objects;

import clr.System.StringStaticWrapper;

import system.Drawing.Point;
import system.Drawing.Size;
import system.Runtime.Serialization.ISerializable;
import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.Type;
import system.Xml.XmlElement;

public class DialogSetting extends Setting implements ISerializable {
  private Boolean m_bSuppressMessage;
  private Point m_Location;
  private Size m_Size;
  private String m_strAction;
  /**
   * Holds 0, 1 or 2 after any load, since both load paths go through
   * XmlFormWindowStateToFormWindowState; the setter itself accepts any int.
   */
  private int m_WindowState;// FormWindowState

  private class Tags {
    public String Action;
    public String ClassName;
    public String Horizontal;
    public String Location;
    public String Setting;
    public String Size;
    public String SuppressMessage;
    public String Value;
    public String Vertical;
    public String WindowState;

    public Tags() {
      Action = "Action";
      ClassName = "DialogSetting";
      Horizontal = "Horizontal";
      Location = "Location";
      Setting = "Setting";
      Size = "Size";
      SuppressMessage = "SuppressMessage";
      Value = "Value";
      Vertical = "Vertical";
      WindowState = "WindowState";
    }
  }

  /**
   * Defaults are set first, then each field is replaced from the keys GetObjectData wrote; the
   * window state arrives as a string and is parsed back to its int code.
   */
  public DialogSetting(SerializationInfo info, StreamingContext context) {
    super(info, context);
    m_bSuppressMessage = false;
    m_Location = Point.Empty;
    m_Size = Size.Empty;
    m_strAction = "";
    String strValue = info.GetString("m_WindowState");
    m_WindowState = XmlFormWindowStateToFormWindowState(strValue);
    m_Location = (Point) info.GetValue("m_Location", Type.GetType(Point.class.getName()));
    m_Size = (Size) info.GetValue("m_Size", Type.GetType(Size.class.getName()));
    m_bSuppressMessage = info.GetBoolean("m_bSuppressMessage");
    m_strAction = info.GetString("m_strAction");
  }

  public DialogSetting(Setting parent, SettingCategory category, String strName) {
    super(parent, category, strName);
    m_bSuppressMessage = false;
    m_Location = Point.Empty;
    m_Size = Size.Empty;
    m_strAction = "";
  }

  /**
   * def must be a DialogSetting or the cast throws; all five dialog fields are taken from it after
   * the base copy.
   */
  protected void CopyContents(SerializableDef def, SerializableDef defOwner) {
    super.CopyContents(def, defOwner);
    DialogSetting dialogSetting = (DialogSetting) def;
    m_WindowState = dialogSetting.m_WindowState;
    m_Location = dialogSetting.m_Location;
    m_Size = dialogSetting.m_Size;
    m_bSuppressMessage = dialogSetting.m_bSuppressMessage;
    m_strAction = dialogSetting.m_strAction;
   };

  /**
   * Reads each general property through a fresh one-element array used as an out parameter and
   * assigns fields directly rather than through the setters. Marks the setting clean at the end
   * because its values now match what was stored.
   */
  public void Deserialize(DefSerializer serial) {
    String strValue = "";
    Integer nHorizontal = 0;
    Integer nVertical = 0;
    Boolean boolValue = true;
    // one-element arrays receive the out values
    String[] stringOut;
    Integer[] intOut;
    Boolean[] boolOut;
    // Excludes the same serialize item as Serialize so both passes cover the same base content.
    super.ExcludeSerializeItem(64);
    super.Deserialize(serial);
    stringOut = new String[1];
    serial.GetGeneralProperty("WindowState", "Value", stringOut); strValue = stringOut[0];
    m_WindowState = XmlFormWindowStateToFormWindowState(strValue);
    intOut = new Integer[1];
    serial.GetGeneralProperty("Location", "Horizontal", intOut); nHorizontal = intOut[0];
    intOut = new Integer[1];
    serial.GetGeneralProperty("Location", "Vertical", intOut); nVertical = intOut[0];
    // Horizontal is X and Vertical is Y here, and for Size below they are width and height,
    // matching what Serialize writes.
    m_Location = new Point();
    m_Location.__Ctor__(nHorizontal, nVertical);
    intOut = new Integer[1];
    serial.GetGeneralProperty("Size", "Horizontal", intOut); nHorizontal = intOut[0];
    intOut = new Integer[1];
    serial.GetGeneralProperty("Size", "Vertical", intOut); nVertical = intOut[0];
    m_Size = new Size();
    m_Size.__Ctor__(nHorizontal, nVertical);
    boolOut = new Boolean[1];
    serial.GetGeneralProperty("SuppressMessage", "Value", boolOut); boolValue = boolOut[0];
    m_bSuppressMessage = boolValue;
    stringOut = new String[1];
    serial.GetGeneralProperty("SuppressMessage", "Action", stringOut); strValue = stringOut[0];
    m_strAction = strValue;
    super.SetSettingDirty(false);
  }

  public static String get_ClassName() {
    return "DialogSetting";
  }

  public int get_FormWindowState() {
    return m_WindowState;
  }

  /**
   * No range check is done, so a value such as 5 is stored, written as "5", and read back by
   * Deserialize as 0.
   */
  public void set_FormWindowState(int value) {
    if (m_WindowState != value) {
      m_WindowState = value;
      super.SetSettingDirty(true);
    }
  }

  protected Boolean get_IsDefRequired() {
    return false;
  }

  public Boolean get_IsGroup() {
    return false;
  }

  public Boolean get_IsSuppressMessaged() {
    return m_bSuppressMessage;
  }

  /**
   * Objects.equals skips the dirty mark when the value is unchanged and treats two nulls as equal;
   * the other setters work the same way.
   */
  public void set_IsSuppressMessaged(Boolean value) {
    if (!Objects.equals(m_bSuppressMessage, value)) {
      m_bSuppressMessage = value;
      super.SetSettingDirty(true);
    }
  }

  public Point get_Location() {
    return m_Location;
  }

  public void set_Location(Point value) {
    if (!Objects.equals(m_Location, value)) {
      m_Location = value;
      super.SetSettingDirty(true);
    }
  }

  /**
   * The serialized element is named Setting, not DialogSetting.
   */
  public String get_SerializeClassName() {
    return "Setting";
  }

  public String get_SerializeGeneralPropertyRoot() {
    return "Setting";
  }

  public Size get_Size() {
    return m_Size;
  }

  public void set_Size(Size value) {
    if (!Objects.equals(m_Size, value)) {
      m_Size = value;
      super.SetSettingDirty(true);
    }
  }

  /**
   * The window state is stored as its decimal string, for example 2 becomes "2", so the
   * constructor can parse it with the same converter Deserialize uses.
   */
  public void GetObjectData(SerializationInfo info, StreamingContext context) {
    super.GetObjectData(info, context);
    info.AddValue("m_WindowState", String.valueOf(m_WindowState));
    info.AddValue("m_Location", m_Location, Type.GetType(Point.class.getName()));
    info.AddValue("m_Size", m_Size, Type.GetType(Size.class.getName()));
    info.AddValue("m_bSuppressMessage", m_bSuppressMessage);
    info.AddValue("m_strAction", m_strAction);
  }

  /**
   * Restores the constructor defaults plus window state 0, and marks the setting dirty even when
   * nothing changed.
   */
  public void Reset(String strSettingId) {
    m_WindowState = 0;
    m_Location = Point.Empty;
    m_Size = Size.Empty;
    m_bSuppressMessage = false;
    m_strAction = "";
    super.SetSettingDirty(true);
  }

  public DefSerializer Serialize(DefSerializer serial) {
    // A deleted setting writes nothing of its own, and the serializer is returned as given.
    if (super.get_IsDeleted() == false) {
      super.ExcludeSerializeItem(64);
      serial = super.Serialize(serial);
      // Each property and attribute name here must match what Deserialize reads, so the two
      // methods change together.
      serial.SetGeneralProperty("WindowState", "Value", String.valueOf(m_WindowState));
      serial.SetGeneralProperty("Location", "Horizontal", m_Location.get_X());
      serial.SetGeneralProperty("Location", "Vertical", m_Location.get_Y());
      serial.SetGeneralProperty("Size", "Horizontal", m_Size.get_Width());
      serial.SetGeneralProperty("Size", "Vertical", m_Size.get_Height());
      serial.SetGeneralProperty("SuppressMessage", "Value", m_bSuppressMessage);
      serial.SetGeneralProperty("SuppressMessage", "Action", m_strAction);
    }

    return serial;
  }

  public void SerializeFromRegistry(RegistryKey regKey) {
  }

  public void Update(RegistryKey regKey) {
  }

  public void Update(XmlElement xeSetting) {
  }

  /**
   * Matches the string against "0", "2" and "1" ignoring case and returns that code; anything else
   * falls back to 0, so "2" gives 2 while "Maximized" or "3" gives 0.
   */
  private int XmlFormWindowStateToFormWindowState(String strWindowFormState) {
    int windowState = 0;// FormWindowState.Normal;
    if (StringStaticWrapper.Compare(strWindowFormState, String.valueOf(0), true) == 0) {
      windowState = 0;// FormWindowState.Normal;
    } else if (StringStaticWrapper.Compare(strWindowFormState, String.valueOf(2), true) == 0) {
      windowState = 2;// FormWindowState.Maximized;
    } else if (StringStaticWrapper.Compare(strWindowFormState, String.valueOf(1), true) == 0) {
      windowState = 1;// FormWindowState.Minimized;
    }

    return windowState;
  }

  public String get_Action() {
    return m_strAction;
  }

  /**
   * The action is saved as the Action attribute beside SuppressMessage's Value.
   */
  public void set_Action(String value) {
    if (!Objects.equals(m_strAction, value)) {
      m_strAction = value;
      super.SetSettingDirty(true);
    }
  }
};
