/*
 * Holds a grid's saved view state (sort order, expanded group branches, user-added and
 * user-deleted fields, active row, selected view and date range) on top of a collection of
 * GridColumnSetting items kept by the base class. Serialize and Deserialize write and read this
 * state through a DefSerializer, using tag names from Tags. GetObjectData and the
 * SerializationInfo constructor form a second round trip keyed by field name. CopyContents
 * duplicates another instance, and Reset returns every field to its empty default. Each setter
 * flags the setting dirty through the base class.
 */
package Siteview.Settings;

import Siteview.DefSerializer;
import Siteview.GridColumnSetting;
import Siteview.SerializableDef;
import Siteview.Xml.SettingCategory;

import system.Collections.ArrayList;
import system.Collections.IEnumerator;
import system.Runtime.Serialization.ISerializable;
import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.Type;
import system.Xml.XmlElement;

/**
 * filter-equiv-class: <SiteviewAdapterName>Siteview.Settings.GridSetting</SiteviewAdapterName> 
 */

public class GridSetting extends CollectionSetting implements ISerializable
{
	
		/**
		 * filter-equiv-public: ActiveRowID
		 */
		private	String		m_strActiveRecID = "";

		/**
		 * filter-equiv-public: OnlyStoreExpand
		 */
		private	Boolean		m_bOnlyStoreExpand = false;

		/**
		 * filter-equiv-public: SelectedView
		 */
		private	String		m_strSelectedView = "";

		/**
		 * filter-equiv-public: GroupBranchExpand
		 */
		private	ArrayList	m_GroupBranchExpand;
		/**
		 * Entries are written as Field strings under AddedFieldList or DeletedFieldList. These
		 * lists are null after Reset, but Deserialize and the SerializationInfo constructor always
		 * leave them as non-null lists.
		 */
		private	ArrayList	m_alAddedFields;
		private	ArrayList	m_alDeletedFields;

		/**
		 * filter-equiv-public: SortOrder
		 */
		private	String[]	m_SortOrder;
		
		/**
		 * filter-equiv-public: SelectedDateRange
		 */
		private	String m_strSelectedDateRange = "";

		/**
		 * filter-equiv-public: IsFiscalPeriod
		 */
		private	Boolean		m_bIsFiscalPeriod = false;

		/**
		 * filter-equiv-public: CustomStartDateTime
		 */
		private	String m_strStartDateTime = "";
		
		/**
		 * filter-equiv-public: CustomEndDateTime
		 */
		private	String m_strEndDateTime = "";

		/**
		 * Element and value names shared by Serialize and Deserialize, each of which builds a
		 * fresh instance per call. Renaming a tag here changes both what is written and what is
		 * read, so data stored under the old name would stop matching.
		 */
		private class Tags
			{
				public String	ActiveRow				= "ActiveRow";
				public String	AddedFieldList			= "AddedFieldList";
				public String	Branch					= "Branch";
				public String	ClassName				= GridSetting.get_ClassName();
				public String	ColumnSettingList		= "ColumnSettingList";
				public String	CustomEndDateTime		= "CustomEndDateTime";
				public String	CustomStartDateTime		= "CustomStartDateTime";
				public String	DeletedFieldList		= "DeletedFieldList";
				public String	Field					= "Field";
				public String	GroupBranchExpand		= "GroupBranchExpand";
				public String	GroupBranchExpandList	= "GroupBranchExpandList";
				public String	ID						= "ID";
				public String	IsFiscalPeriod			= "IsFiscalPeriod";
				public String	OnlyStoreExpand			= "OnlyStoreExpand";
				public String	SelectedDateRange		= "SelectedDateRange";
				public String	SelectedView			= "SelectedView";
				public String	Setting					= "Setting";
				public String	SortOrder				= "SortOrder";
				public String	SortOrderList			= "SortOrderList";
				public String	Value					= "Value";
			};

		/**
		 * Passes parent, category and name to the base collection. The string fields already start
		 * empty from their initializers, while the sort order and the three lists stay null until
		 * they are set, loaded or copied.
		 */
		public GridSetting(	Setting parent, 
									SettingCategory category, 
									String 
									strName ) 
			{
				super( parent, category, strName );
				m_strSelectedDateRange = "";
				m_strStartDateTime = "";
				m_strEndDateTime = "";								
			}
			
		public static String get_ClassName() 
			{
				return "GridSetting";
			}
			
		/**
		 * Copies def into this after the base copy; def must be a GridSetting or the cast throws
		 * ClassCastException. The sort order array and the three lists are cloned, so replacing
		 * entries in one instance's containers does not affect the other. A null source container
		 * stays null. Each column is cloned and appended with Add, so this instance gets its own
		 * GridColumnSetting objects.
		 */
		protected void CopyContents(SerializableDef def, SerializableDef defOwner) 
			{
				super.CopyContents(def, defOwner);
				GridSetting setting = (GridSetting)def;
				

				this.m_SortOrder = (setting.m_SortOrder != null) ? (String[])setting.m_SortOrder.clone() : null;
				this.m_GroupBranchExpand = (setting.m_GroupBranchExpand != null) ? (ArrayList)setting.m_GroupBranchExpand.Clone() : null;
				this.m_alAddedFields = (setting.m_alAddedFields != null) ? (ArrayList)setting.m_alAddedFields.Clone() : null;
				this.m_alDeletedFields = (setting.m_alDeletedFields != null) ? (ArrayList)setting.m_alDeletedFields.Clone() : null;
				this.m_strActiveRecID = setting.m_strActiveRecID;
				this.m_bOnlyStoreExpand = setting.m_bOnlyStoreExpand;
				this.m_strSelectedView = setting.m_strSelectedView;
				this.m_strSelectedDateRange = setting.m_strSelectedDateRange;
				this.m_bIsFiscalPeriod = setting.m_bIsFiscalPeriod;
				this.m_strStartDateTime = setting.m_strStartDateTime;
				this.m_strEndDateTime = setting.m_strEndDateTime;

				for (IEnumerator it = setting.get_Items().GetEnumerator(); it.MoveNext(); )
					{
						GridColumnSetting column = (GridColumnSetting)it.get_Current();
						this.Add(column.Clone());
					}
			}
		
		public void Deserialize(DefSerializer serial) 
			{
				// Serialize makes this same call before its base step, so the base runs with the
				// same exclusion in both directions.
				super.ExcludeSerializeItem(64);
				super.Deserialize(serial);
				Tags tags = new Tags();
				
				// The serializer returns values through one-element out arrays: element 0 holds
				// the result after the call. The same pattern is used for every read below.
				ArrayList[] outSortOrder = new ArrayList[1];
				serial.GetGeneralStringList( tags.SortOrderList, tags.SortOrder, outSortOrder ); 
				ArrayList alItems = outSortOrder[0];

				Integer index = 0;
				// The array is sized to exactly the number of SortOrder entries read, so an empty
				// list gives a zero-length array rather than null. get_Count is called with no
				// null check, so the serializer must return a list.
				m_SortOrder = new String[alItems.get_Count()];

				for (IEnumerator it = alItems.GetEnumerator(); it.MoveNext(); )
					{
						String str = (String)it.get_Current();
						m_SortOrder[index.intValue()] = str;
						index += 1;
					}

				Boolean[] outOnlyStoreExpand = new Boolean[1];
				serial.GetGeneralProperty( tags.OnlyStoreExpand, tags.Value, outOnlyStoreExpand ); 
				m_bOnlyStoreExpand = outOnlyStoreExpand[0];
				ArrayList alGroupBranchExpand;

				// OnlyStoreExpand has to be read first because it chooses the child tag. When it
				// is true, the entries are read as Branch children of GroupBranchExpandList; when
				// false, as GroupBranchExpand children.
				if (m_bOnlyStoreExpand)
					{
						ArrayList[] outBranch = new ArrayList[1];
						serial.GetGeneralStringList( tags.GroupBranchExpandList, tags.Branch, outBranch ); 
						alGroupBranchExpand = outBranch[0];
					}
				else
					{
						ArrayList[] outGroupBranchExpand = new ArrayList[1];
						serial.GetGeneralStringList( tags.GroupBranchExpandList, tags.GroupBranchExpand, outGroupBranchExpand ); 
						alGroupBranchExpand = outGroupBranchExpand[0];
					}

				// A fresh list is always created, so after loading m_GroupBranchExpand is empty
				// rather than null even when nothing was stored. The added and deleted field lists
				// below follow the same rule.
				m_GroupBranchExpand = new ArrayList();

				if (alGroupBranchExpand.get_Count() > 0)
					SetGroupBranchArray(alGroupBranchExpand);

				ArrayList[] outAddedFields = new ArrayList[1];
				serial.GetGeneralStringList( tags.AddedFieldList, tags.Field, outAddedFields ); 
				ArrayList alAddedFields = outAddedFields[0];

				m_alAddedFields = new ArrayList();

				if (alAddedFields.get_Count() > 0)
					SetUserAddedFieldArray(alAddedFields);

				ArrayList[] outDeletedFields = new ArrayList[1];
				serial.GetGeneralStringList( tags.DeletedFieldList, tags.Field, outDeletedFields ); 
				ArrayList alDeletedFields = outDeletedFields[0];
				m_alDeletedFields = new ArrayList();

				if (alDeletedFields.get_Count() > 0)
					SetUserDeletedFieldArray(alDeletedFields);

				// Each GetSpecificProperty call reads the value named by its second tag under the
				// element named by its first. Here that is ID under ActiveRow; below, four values
				// all come from the one SelectedDateRange element.
				String[] outActiveRecID = new String[1];
				serial.GetSpecificProperty( tags.ActiveRow, tags.ID, outActiveRecID ); 
				m_strActiveRecID = outActiveRecID[0];

				String[] outSelectedView = new String[1];
				serial.GetSpecificProperty( tags.SelectedView, tags.Value, outSelectedView ); 
				m_strSelectedView = outSelectedView[0];

				String[] outSelectedDateRange = new String[1];
				serial.GetSpecificProperty( tags.SelectedDateRange, tags.Value, outSelectedDateRange ); 
				m_strSelectedDateRange = outSelectedDateRange[0];

				Boolean[] outIsFiscalPeriod = new Boolean[1];
				serial.GetSpecificProperty( tags.SelectedDateRange, tags.IsFiscalPeriod, outIsFiscalPeriod ); 
				m_bIsFiscalPeriod = outIsFiscalPeriod[0];

				String[] outStartDateTime = new String[1];
				serial.GetSpecificProperty( tags.SelectedDateRange, tags.CustomStartDateTime, outStartDateTime ); 
				m_strStartDateTime = outStartDateTime[0];

				String[] outEndDateTime = new String[1];
				serial.GetSpecificProperty( tags.SelectedDateRange, tags.CustomEndDateTime, outEndDateTime ); 
				m_strEndDateTime = outEndDateTime[0];

				ArrayList[] outColumnSettings = new ArrayList[1];
				// Column settings are read back as GridColumnSetting objects from the same
				// ColumnSettingList tag that Serialize writes, and this instance is passed to the
				// serializer with them.
				serial.GetGeneralListProperty( tags.ColumnSettingList, outColumnSettings, Type.GetType(GridColumnSetting.class.getName()), this ); 
				ArrayList alColumnSettings = outColumnSettings[0];
				// This calls the base Reset, not this class's override, so the grid fields loaded
				// above are kept. The loaded columns are added only after it.
				super.Reset("");

				for (IEnumerator it = alColumnSettings.GetEnumerator(); it.MoveNext(); )
					{
						GridColumnSetting setting = (GridColumnSetting)it.get_Current();
						this.Add(setting);
					}

				// Cleared as the very last step, after every loading call, so a freshly loaded
				// setting ends up not dirty whatever those calls did.
				super.SetSettingDirty(false);
			}

		/**
		 * Returns a new list with the same entries in the same order and leaves the argument
		 * unchanged. GetObjectData also uses it for the added and deleted field lists, and
		 * GetUserAddedFieldArray and GetUserDeletedFieldArray make the same copy.
		 */
		private ArrayList GetGroupBranchArray(ArrayList alGroupBranchExpand) 
			{
				ArrayList list = new ArrayList();

				for (IEnumerator it = alGroupBranchExpand.GetEnumerator(); it.MoveNext(); )
					{
						Object item = it.get_Current();
						list.Add(item);
					}

				return list;
			}
		
		/**
		 * Writes the name-keyed form that the SerializationInfo constructor reads, so each key
		 * string here must match the one read there. Null containers are written as empty
		 * ArrayLists, so every list key is always present. The sort order array is stored as an
		 * ArrayList because the constructor reads it back as one.
		 */
		public void GetObjectData(SerializationInfo info, StreamingContext context) 
			{
				super.GetObjectData(info, context);
				ArrayList alSortOrder = new ArrayList();
				if (m_SortOrder != null)
					for (String str : m_SortOrder)
						alSortOrder.Add(str);
					
				info.AddValue( "m_SortOrder", alSortOrder, Type.GetType(ArrayList.class.getName()) );
				ArrayList groupBranchArray = new ArrayList();

				if (m_GroupBranchExpand != null)
					groupBranchArray = GetGroupBranchArray(m_GroupBranchExpand);
				
				info.AddValue( "m_GroupBranchExpand", groupBranchArray, Type.GetType(ArrayList.class.getName()) );

				ArrayList addedFieldArray = new ArrayList();

				if (m_alAddedFields != null)
					addedFieldArray = GetGroupBranchArray(m_alAddedFields);

				info.AddValue( "m_alAddedFields", addedFieldArray, Type.GetType(ArrayList.class.getName()) );
				ArrayList deletedFieldArray = new ArrayList();

				if (m_alDeletedFields != null)
					deletedFieldArray = GetGroupBranchArray(m_alDeletedFields);

				info.AddValue( "m_alDeletedFields", deletedFieldArray, Type.GetType(ArrayList.class.getName()) );				
				
				// The scalar fields follow, keyed by their field names. The constructor reads the
				// booleans back with GetBoolean and the strings with GetString.
				info.AddValue( "m_strActiveRecID", m_strActiveRecID );
				info.AddValue( "m_bOnlyStoreExpand", m_bOnlyStoreExpand );
				info.AddValue( "m_strSelectedView", m_strSelectedView );
				info.AddValue( "m_strSelectedDateRange", m_strSelectedDateRange );
				info.AddValue( "m_bIsFiscalPeriod", m_bIsFiscalPeriod );
				info.AddValue( "m_strStartDateTime", m_strStartDateTime );
				info.AddValue( "m_strEndDateTime", m_strEndDateTime );				
			}
		
		private ArrayList GetUserAddedFieldArray(ArrayList alAddedFields) 
			{
				ArrayList list = new ArrayList();

				for (IEnumerator it = alAddedFields.GetEnumerator(); it.MoveNext(); )
					{
						Object item = it.get_Current();
						list.Add(item);
					}

				return list;
			}

		private ArrayList GetUserDeletedFieldArray(ArrayList alDeletedFields) 
			{
				ArrayList list = new ArrayList();

				for (IEnumerator it = alDeletedFields.GetEnumerator(); it.MoveNext(); )
					{
						Object item = it.get_Current();
						list.Add(item);
					}

				return list;
			}
		
		/**
		 * Unlike the two loading paths, Reset sets the sort order and all three lists to null
		 * rather than empty. Serialize and GetObjectData write null as an empty list, so a reset
		 * grid is saved the same way as an empty one. The setting is marked dirty at the end.
		 */
		public void Reset( String strSettingId ) 
			{
				super.Reset( strSettingId );
				m_SortOrder = null;
				m_GroupBranchExpand = null;
				m_alAddedFields = null;
				m_alDeletedFields = null;
				m_strActiveRecID = "";
				m_bOnlyStoreExpand = false;
				m_strSelectedView = "";
				m_strSelectedDateRange = "";
				m_bIsFiscalPeriod = false;
				m_strStartDateTime = "";
				m_strEndDateTime = "";
				
				super.SetSettingDirty( true );
			}
		
		/**
		 * For a deleted setting, both the base Serialize and this class's writes are skipped, and
		 * the serializer passed in is returned as is. Otherwise null containers become empty
		 * lists, and OnlyStoreExpand is written before the branch list whose child tag it selects.
		 */
		public DefSerializer Serialize(DefSerializer serial) 
			{
				if (!super.get_IsDeleted())
					{
						super.ExcludeSerializeItem(64);
						serial = super.Serialize(serial);
						ArrayList alItems = new ArrayList();

						if (m_SortOrder != null)
							for (String str : m_SortOrder)
							{
								alItems.Add(str);
							}

						ArrayList groupBranchArray = new ArrayList();

						if (m_GroupBranchExpand != null)
							groupBranchArray = GetGroupBranchArray(m_GroupBranchExpand);

						ArrayList userAddedFieldArray = new ArrayList();

						if (m_alAddedFields != null)
							userAddedFieldArray = GetUserAddedFieldArray(m_alAddedFields);

						ArrayList userDeletedFieldArray = new ArrayList();

						if (m_alDeletedFields != null)
							userDeletedFieldArray = GetUserDeletedFieldArray(m_alDeletedFields);

						Tags tags = new Tags();
						serial.SetGeneralProperty( tags.OnlyStoreExpand, tags.Value, m_bOnlyStoreExpand ); 
						serial.SetGeneralStringList( tags.SortOrderList, tags.SortOrder, alItems ); 
						// Entries are written under the child tag that Deserialize reads for this
						// value of OnlyStoreExpand.
						serial.SetGeneralStringList( tags.GroupBranchExpandList, m_bOnlyStoreExpand ? tags.Branch : tags.GroupBranchExpand, groupBranchArray ); 
						serial.SetGeneralStringList( tags.AddedFieldList, tags.Field, userAddedFieldArray ); 
						serial.SetGeneralStringList( tags.DeletedFieldList, tags.Field, userDeletedFieldArray ); 
						serial.SetSpecificProperty( tags.ActiveRow, tags.ID, m_strActiveRecID ); 
						// The column items held by the base collection are written as a
						// GridColumnSetting list, which Deserialize reads back after all the other
						// values.
						serial.SetGeneralListProperty( tags.ColumnSettingList, this.get_Items(), Type.GetType(GridColumnSetting.class.getName()) ); 
						serial.SetSpecificProperty( tags.SelectedView, tags.Value, m_strSelectedView ); 
						// These four values share the SelectedDateRange element and match the four
						// reads from it in Deserialize.
						serial.SetSpecificProperty( tags.SelectedDateRange, tags.Value, m_strSelectedDateRange );
						serial.SetSpecificProperty( tags.SelectedDateRange, tags.IsFiscalPeriod, m_bIsFiscalPeriod );
						serial.SetSpecificProperty( tags.SelectedDateRange, tags.CustomStartDateTime, m_strStartDateTime );
						serial.SetSpecificProperty( tags.SelectedDateRange, tags.CustomEndDateTime, m_strEndDateTime );						
					}

				return serial;
			}		

		/**
		 * Appends to the existing m_GroupBranchExpand rather than replacing it, so the field must
		 * already be non-null. Both callers create a fresh list just before calling. Duplicate
		 * entries are kept as they appear.
		 */
		private void SetGroupBranchArray(ArrayList alGroupBranchExpand) 
			{
				for (IEnumerator it = alGroupBranchExpand.GetEnumerator(); it.MoveNext(); )
					{
						Object item = it.get_Current();
						m_GroupBranchExpand.Add(item);
					}
			}	
		
		/**
		 * Appends to m_alAddedFields in source order; the field must already be a non-null list,
		 * as both callers ensure.
		 */
		private void SetUserAddedFieldArray(ArrayList alAddedFields) 
			{
				for (IEnumerator it = alAddedFields.GetEnumerator(); it.MoveNext(); )
					{
						Object item = it.get_Current();
						m_alAddedFields.Add(item);
					}
			}

		/**
		 * Appends to m_alDeletedFields in source order; the field must already be a non-null list,
		 * as both callers ensure.
		 */
		private void SetUserDeletedFieldArray(ArrayList alDeletedFields) 
			{
				for (IEnumerator it = alDeletedFields.GetEnumerator(); it.MoveNext(); )
					{
						Object item = it.get_Current();
						m_alDeletedFields.Add(item);
					}
			}
		
		public void Update( XmlElement xeSetting ) 
			{
			}

		public void Update(RegistryKey regKey) 
			{
			}

		public String get_ActiveRowID() 
			{
				return m_strActiveRecID;
			}

		/**
		 * Each setter stores the value as given, null included, and marks the setting dirty even
		 * when the value is unchanged.
		 */
		public void set_ActiveRowID( String value ) 
			{
				m_strActiveRecID = value;
				super.SetSettingDirty( true );
			}

		public String get_CustomEndDateTime() 
			{
				return m_strEndDateTime;
			}

		public void set_CustomEndDateTime( String value ) 
			{
				m_strEndDateTime = value;
				super.SetSettingDirty( true );
			}
			
		public String get_CustomStartDateTime() 
			{
				return m_strStartDateTime;
			}

		public void set_CustomStartDateTime( String value ) 
			{
				m_strStartDateTime = value;
				super.SetSettingDirty( true );
			}
		
		/**
		 * Getters return the stored field itself. A caller who changes the returned list or array
		 * changes this setting without marking it dirty.
		 */
		public ArrayList get_GroupBranchExpand() 
			{
				return m_GroupBranchExpand;
			}

		/**
		 * Setting the branch list also forces OnlyStoreExpand to true, and no setter in this class
		 * clears it. From then on, Serialize writes the entries as Branch children: a list of "A"
		 * and "B" goes under GroupBranchExpandList as two Branch entries.
		 */
		public void set_GroupBranchExpand( ArrayList value ) 
			{
				m_GroupBranchExpand = value;
				m_bOnlyStoreExpand = true;
				super.SetSettingDirty( true );
			}

		public Boolean get_IsFiscalPeriod() 
			{
				return m_bIsFiscalPeriod;
			}

		public void set_IsFiscalPeriod( Boolean value ) 
			{
				m_bIsFiscalPeriod = value;
				super.SetSettingDirty( true );
			}
			
		public Boolean get_OnlyStoreExpand() 
			{
				return m_bOnlyStoreExpand;
			}
		
		public String get_SelectedDateRange() 
			{
				return m_strSelectedDateRange;
			}

		public void set_SelectedDateRange( String value ) 
			{
				m_strSelectedDateRange = value;
				super.SetSettingDirty( true );
			}
			
		public String get_SelectedView() 
			{
				return m_strSelectedView;
			}

		public void set_SelectedView( String value ) 
			{
				m_strSelectedView = value;
				super.SetSettingDirty( true );
			}

		/**
		 * Both serializer names are "Setting", not the "GridSetting" that get_ClassName returns.
		 */
		public String get_SerializeClassName() 
			{
				return "Setting";
			}

		public String get_SerializeGeneralPropertyRoot() 
			{
				return "Setting";
			}

		public String[] get_SortOrder() 
			{
				return m_SortOrder;
			}

		public void set_SortOrder( String[] value ) 
			{
				// The array is kept by reference, so later edits to the caller's array show up
				// here without the setting being marked dirty.
				m_SortOrder = value;
				super.SetSettingDirty( true );
			}

		public ArrayList get_UserAddedFields() 
			{
				return m_alAddedFields;
			}	
		
		public void set_UserAddedFields( ArrayList value ) 
			{
				m_alAddedFields = value;
				super.SetSettingDirty( true );
			}		

		public ArrayList get_UserDeletedFields() 
			{
				return m_alDeletedFields;
			}	
		
		public void set_UserDeletedFields( ArrayList value ) 
			{
				m_alDeletedFields = value;
				super.SetSettingDirty( true );
			}				
		
		/**
		 * Rebuilds the state that GetObjectData wrote, after the base constructor reads its own
		 * part. An empty sort order list leaves m_SortOrder null, whereas Deserialize would give a
		 * zero-length array. The three lists always end up as new non-null lists filled by the Set
		 * helpers.
		 */
		public GridSetting( SerializationInfo info, StreamingContext context ) 
			{
				super( info, context );
				m_strSelectedDateRange = "";
				m_strStartDateTime = "";
				m_strEndDateTime = "";
				
				ArrayList alSortOrder = (ArrayList)info.GetValue( "m_SortOrder", Type.GetType(ArrayList.class.getName()) );
				
				if (alSortOrder.get_Count()> 0)
					{
						m_SortOrder = new String[alSortOrder.get_Count()];
						Integer index = 0;

						for (IEnumerator it = alSortOrder.GetEnumerator(); it.MoveNext(); )
							{
								String str = (String)it.get_Current();
								m_SortOrder[index.intValue()] = str;
								index = index.intValue() + 1;
							}
					}

				ArrayList alGroupBranchExpand = (ArrayList)info.GetValue( "m_GroupBranchExpand", Type.GetType(ArrayList.class.getName()) );
				m_GroupBranchExpand = new ArrayList();
				
				if (alGroupBranchExpand.get_Count() > 0)
					SetGroupBranchArray(alGroupBranchExpand);

				ArrayList alAddedFields = (ArrayList)info.GetValue( "m_alAddedFields", Type.GetType(ArrayList.class.getName()) );
				m_alAddedFields = new ArrayList();

				if (alAddedFields.get_Count() > 0)
					SetUserAddedFieldArray(alAddedFields);
				
				ArrayList alDeletedFields = (ArrayList)info.GetValue( "m_alDeletedFields", Type.GetType(ArrayList.class.getName()) );
				m_alDeletedFields = new ArrayList();

				if (alDeletedFields.get_Count() > 0)
					SetUserDeletedFieldArray(alDeletedFields);				

				m_strActiveRecID = info.GetString( "m_strActiveRecID" );
				m_bOnlyStoreExpand = info.GetBoolean( "m_bOnlyStoreExpand" );
				m_strSelectedView = info.GetString( "m_strSelectedView" );
				m_strSelectedDateRange = info.GetString( "m_strSelectedDateRange" );
				m_bIsFiscalPeriod = info.GetBoolean( "m_bIsFiscalPeriod" );
				m_strStartDateTime = info.GetString( "m_strStartDateTime" );
				m_strEndDateTime = info.GetString( "m_strEndDateTime" );
			}



}
