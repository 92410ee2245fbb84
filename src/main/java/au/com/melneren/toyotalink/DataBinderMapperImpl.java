/*
 * Maps this module's layout resources to their data binding classes and answers the data binding
 * runtime's reverse lookups. getDataBinder turns a layout resource id into a local code from 1 to
 * 18 through INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view's tag is the expected string,
 * and builds the matching binding. getLayoutId goes the other way, from a tag string to a resource
 * id through InnerLayoutIdLookup, and convertBrIdToString turns numeric property ids into names
 * through InnerBrLookup. All tables are static, filled once in static initialisers and only read
 * afterwards. collectDependencies returns two mappers from other libraries.
 */
package au.com.melneren.toyotalink;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.melneren.toyotalink.databinding.ItemCoordinateBindingImpl;
import au.com.melneren.toyotalink.databinding.ItemCountdownBindingImpl;
import au.com.melneren.toyotalink.databinding.ItemDeleteBindingImpl;
import au.com.melneren.toyotalink.databinding.ItemDividerBindingImpl;
import au.com.melneren.toyotalink.databinding.ItemFuelOfferCodeBindingImpl;
import au.com.melneren.toyotalink.databinding.ItemFuelOfferSummaryBindingImpl;
import au.com.melneren.toyotalink.databinding.ItemHeaderBindingImpl;
import au.com.melneren.toyotalink.databinding.ItemHeaderParkingReminderBindingImpl;
import au.com.melneren.toyotalink.databinding.ItemNavigationOptionBindingImpl;
import au.com.melneren.toyotalink.databinding.ItemNavigationSummaryBindingImpl;
import au.com.melneren.toyotalink.databinding.ItemNoResultsBindingImpl;
import au.com.melneren.toyotalink.databinding.ItemOptionalUpdateBindingImpl;
import au.com.melneren.toyotalink.databinding.ItemPlaceSearchResultBindingImpl;
import au.com.melneren.toyotalink.databinding.ItemSearchCategoryBindingImpl;
import au.com.melneren.toyotalink.databinding.ItemSetParkingReminderItemBindingImpl;
import au.com.melneren.toyotalink.databinding.ItemTripBindingImpl;
import au.com.melneren.toyotalink.databinding.ItemTripHomeWorkBindingImpl;
import au.com.melneren.toyotalink.databinding.ItemTripStopBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must mean
   * "not a layout of this mapper". The > 0 test in getDataBinder depends on this, so every code
   * must stay positive and distinct.
   */
  private static final int LAYOUT_ITEMCOORDINATE = 1;

  private static final int LAYOUT_ITEMCOUNTDOWN = 2;

  private static final int LAYOUT_ITEMDELETE = 3;

  private static final int LAYOUT_ITEMDIVIDER = 4;

  private static final int LAYOUT_ITEMFUELOFFERCODE = 5;

  private static final int LAYOUT_ITEMFUELOFFERSUMMARY = 6;

  private static final int LAYOUT_ITEMHEADER = 7;

  private static final int LAYOUT_ITEMHEADERPARKINGREMINDER = 8;

  private static final int LAYOUT_ITEMNAVIGATIONOPTION = 9;

  private static final int LAYOUT_ITEMNAVIGATIONSUMMARY = 10;

  private static final int LAYOUT_ITEMNORESULTS = 11;

  private static final int LAYOUT_ITEMOPTIONALUPDATE = 12;

  private static final int LAYOUT_ITEMPLACESEARCHRESULT = 13;

  private static final int LAYOUT_ITEMSEARCHCATEGORY = 14;

  private static final int LAYOUT_ITEMSETPARKINGREMINDERITEM = 15;

  private static final int LAYOUT_ITEMTRIP = 16;

  private static final int LAYOUT_ITEMTRIPHOMEWORK = 17;

  private static final int LAYOUT_ITEMTRIPSTOP = 18;

  /**
   * The capacity of 18 matches the 18 layouts put below. It is only a starting size and the array
   * grows if more are added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Each put maps an R.layout id to its local code. A new layout needs a constant above, an
    // entry here, a switch case in getDataBinder and a tag entry in InnerLayoutIdLookup, or the
    // lookups will disagree.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coordinate, LAYOUT_ITEMCOORDINATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_countdown, LAYOUT_ITEMCOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_delete, LAYOUT_ITEMDELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_divider, LAYOUT_ITEMDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fuel_offer_code, LAYOUT_ITEMFUELOFFERCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fuel_offer_summary, LAYOUT_ITEMFUELOFFERSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_header, LAYOUT_ITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_header_parking_reminder, LAYOUT_ITEMHEADERPARKINGREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_navigation_option, LAYOUT_ITEMNAVIGATIONOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_navigation_summary, LAYOUT_ITEMNAVIGATIONSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_no_results, LAYOUT_ITEMNORESULTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_optional_update, LAYOUT_ITEMOPTIONALUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_place_search_result, LAYOUT_ITEMPLACESEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_category, LAYOUT_ITEMSEARCHCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_set_parking_reminder_item, LAYOUT_ITEMSETPARKINGREMINDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trip, LAYOUT_ITEMTRIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trip_home_work, LAYOUT_ITEMTRIPHOMEWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trip_stop, LAYOUT_ITEMTRIPSTOP);
  }

  /**
   * Returns null when layoutId is not one of this mapper's layouts. It throws RuntimeException
   * when the view has no tag, and IllegalArgumentException when the tag is not the one expected
   * for that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_trip gives 16 and leads to the LAYOUT_ITEMTRIP case. Any other id
    // gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of these, so views of other
      // layouts are never rejected here for lacking a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every value in the lookup is between 1 and 18 and has a case, so no positive code gets
      // past the switch. Each case compares a string literal with the tag, so a tag that is not a
      // String never matches and ends in the exception.
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMCOORDINATE: {
          // The tag must equal this exact string for item_coordinate, the same string
          // InnerLayoutIdLookup uses as its key.
          if ("layout/item_coordinate_0".equals(tag)) {
            return new ItemCoordinateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_coordinate is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUNTDOWN: {
          if ("layout/item_countdown_0".equals(tag)) {
            return new ItemCountdownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_countdown is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDELETE: {
          if ("layout/item_delete_0".equals(tag)) {
            return new ItemDeleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_delete is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIVIDER: {
          if ("layout/item_divider_0".equals(tag)) {
            return new ItemDividerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFUELOFFERCODE: {
          if ("layout/item_fuel_offer_code_0".equals(tag)) {
            return new ItemFuelOfferCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fuel_offer_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFUELOFFERSUMMARY: {
          if ("layout/item_fuel_offer_summary_0".equals(tag)) {
            return new ItemFuelOfferSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fuel_offer_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHEADER: {
          if ("layout/item_header_0".equals(tag)) {
            return new ItemHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHEADERPARKINGREMINDER: {
          if ("layout/item_header_parking_reminder_0".equals(tag)) {
            return new ItemHeaderParkingReminderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_header_parking_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNAVIGATIONOPTION: {
          if ("layout/item_navigation_option_0".equals(tag)) {
            return new ItemNavigationOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_navigation_option is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNAVIGATIONSUMMARY: {
          if ("layout/item_navigation_summary_0".equals(tag)) {
            return new ItemNavigationSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_navigation_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNORESULTS: {
          if ("layout/item_no_results_0".equals(tag)) {
            return new ItemNoResultsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_no_results is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOPTIONALUPDATE: {
          if ("layout/item_optional_update_0".equals(tag)) {
            return new ItemOptionalUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_optional_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLACESEARCHRESULT: {
          if ("layout/item_place_search_result_0".equals(tag)) {
            return new ItemPlaceSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_place_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHCATEGORY: {
          if ("layout/item_search_category_0".equals(tag)) {
            return new ItemSearchCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETPARKINGREMINDERITEM: {
          if ("layout/item_set_parking_reminder_item_0".equals(tag)) {
            return new ItemSetParkingReminderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_set_parking_reminder_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRIP: {
          if ("layout/item_trip_0".equals(tag)) {
            return new ItemTripBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_trip is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRIPHOMEWORK: {
          if ("layout/item_trip_home_work_0".equals(tag)) {
            return new ItemTripHomeWorkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_trip_home_work is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRIPSTOP: {
          if ("layout/item_trip_stop_0".equals(tag)) {
            return new ItemTripStopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_trip_stop is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Handles a binding spread over several root views. A null or empty array gives null. For a
   * known layout, a null tag on views[0] throws, and every other case also returns null, because
   * no layout here is built from several roots.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns 0 both for a null tag and for a tag that is not in the table. For example,
   * "layout/item_delete_0" gives R.layout.item_delete and "layout/other_0" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // InnerLayoutIdLookup is a nested class, so Java fills its map on the first call here and not
    // when the mapper loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map stores Integer values, so a missing key comes back as null and is turned into 0 here
    // and not unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * SparseArray.get returns null for an id with no entry. For example, 17 gives "model", 0 gives
   * "_all", and 35 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.airbnb.epoxy.databinding.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns property ids into their names. The ids run without gaps from 0 to 34, with "_all" at 0
   * and the other names in alphabetical order. The ids the bindings use must match these numbers,
   * or convertBrIdToString returns the wrong name.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(35);

    static {
      // Id 0 is the entry named "_all", and the real property names start at 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "category");
      sKeys.put(2, "checked");
      sKeys.put(3, "colorChecked");
      sKeys.put(4, "colorUnchecked");
      sKeys.put(5, "coordinate");
      sKeys.put(6, "distance");
      sKeys.put(7, "duration");
      sKeys.put(8, "enabled");
      sKeys.put(9, "icon");
      sKeys.put(10, "iconChecked");
      sKeys.put(11, "iconUnchecked");
      sKeys.put(12, "index");
      sKeys.put(13, "isCurrentTrip");
      sKeys.put(14, "isMidlineHeader");
      sKeys.put(15, "isNew");
      sKeys.put(16, "isRecent");
      sKeys.put(17, "model");
      sKeys.put(18, "modelHome");
      sKeys.put(19, "modelWork");
      sKeys.put(20, "notifierCount");
      sKeys.put(21, "onActionClickListener");
      sKeys.put(22, "onClickListener");
      sKeys.put(23, "onCloseClickListener");
      sKeys.put(24, "onHomeClickListener");
      sKeys.put(25, "onWorkClickListener");
      sKeys.put(26, "parkedTime");
      sKeys.put(27, "routeLeg");
      sKeys.put(28, "showAction");
      sKeys.put(29, "showContinueButton");
      sKeys.put(30, "speed");
      sKeys.put(31, "time");
      sKeys.put(32, "title");
      sKeys.put(33, "titleChecked");
      sKeys.put(34, "titleUnchecked");
    }
  }

  /**
   * The reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by view tag. Its 18 keys must match the tag
   * strings checked in getDataBinder exactly, so that getLayoutId and getDataBinder agree on which
   * tag belongs to which layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      // The "_0" suffix is part of the key, so "layout/item_coordinate" on its own is not found
      // and getLayoutId returns 0 for it.
      sKeys.put("layout/item_coordinate_0", au.com.melneren.toyotalink.R.layout.item_coordinate);
      sKeys.put("layout/item_countdown_0", au.com.melneren.toyotalink.R.layout.item_countdown);
      sKeys.put("layout/item_delete_0", au.com.melneren.toyotalink.R.layout.item_delete);
      sKeys.put("layout/item_divider_0", au.com.melneren.toyotalink.R.layout.item_divider);
      sKeys.put("layout/item_fuel_offer_code_0", au.com.melneren.toyotalink.R.layout.item_fuel_offer_code);
      sKeys.put("layout/item_fuel_offer_summary_0", au.com.melneren.toyotalink.R.layout.item_fuel_offer_summary);
      sKeys.put("layout/item_header_0", au.com.melneren.toyotalink.R.layout.item_header);
      sKeys.put("layout/item_header_parking_reminder_0", au.com.melneren.toyotalink.R.layout.item_header_parking_reminder);
      sKeys.put("layout/item_navigation_option_0", au.com.melneren.toyotalink.R.layout.item_navigation_option);
      sKeys.put("layout/item_navigation_summary_0", au.com.melneren.toyotalink.R.layout.item_navigation_summary);
      sKeys.put("layout/item_no_results_0", au.com.melneren.toyotalink.R.layout.item_no_results);
      sKeys.put("layout/item_optional_update_0", au.com.melneren.toyotalink.R.layout.item_optional_update);
      sKeys.put("layout/item_place_search_result_0", au.com.melneren.toyotalink.R.layout.item_place_search_result);
      sKeys.put("layout/item_search_category_0", au.com.melneren.toyotalink.R.layout.item_search_category);
      sKeys.put("layout/item_set_parking_reminder_item_0", au.com.melneren.toyotalink.R.layout.item_set_parking_reminder_item);
      sKeys.put("layout/item_trip_0", au.com.melneren.toyotalink.R.layout.item_trip);
      sKeys.put("layout/item_trip_home_work_0", au.com.melneren.toyotalink.R.layout.item_trip_home_work);
      sKeys.put("layout/item_trip_stop_0", au.com.melneren.toyotalink.R.layout.item_trip_stop);
    }
  }
}
