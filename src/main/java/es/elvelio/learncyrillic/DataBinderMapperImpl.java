/*
 * Picks the data binding class for an inflated layout and translates between layout resource ids
 * and root view tags. getDataBinder turns the resource id into a case number through layoutIds,
 * requires the root view to carry a tag, and constructs the binding only if that tag is the
 * expected "layout/<name>_0" string for the same layout. getLayoutId does the reverse lookup, from
 * tag to resource id, through a map filled on first use. collectDependencies adds one more mapper,
 * from the base adapters library, next to this one.
 */
package es.elvelio.learncyrillic;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.binding.BlockHeaderBindingImpl;
import app.binding.AboutBindingImpl;
import app.binding.ExerciseBindingImpl;
import app.binding.FlashcardBindingImpl;
import app.binding.GlossaryListBinding;
import app.binding.GlossaryLetterItemBinding;
import app.binding.GlossaryPhraseItemBinding;
import app.binding.InterfaceLanguageSelectorBinding;
import app.binding.ItemViewBindingImpl;
import app.binding.LessonDetailsFragmentBinding;
import app.binding.LessonItemBindingImpl;
import app.binding.LessonPagerBindingImpl;
import app.binding.LessonsBinding;
import app.binding.MainDrawerBinding;
import app.binding.MoreAppsBindingImpl;
import app.binding.SettingsBinding;
import app.binding.TextItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each of the 17 layouts appears in three places that must agree: an entry in layoutIds, a case in
 * getDataBinder, and a key in InnerLayoutIdLookup.sKeys.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps layout resource ids to the case numbers 1 to 17 used in getDataBinder. A number added
   * here needs a matching case there. The capacity of 17 matches the entry count.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(17);

  static {
    // The values are case numbers, not resource ids; any distinct positive number would do,
    // because getDataBinder treats 0 as "not found".
    layoutIds.put(R.layout.activity_lesson_pager, 1);
    layoutIds.put(R.layout.activity_main, 2);
    layoutIds.put(R.layout.app_item, 3);
    layoutIds.put(R.layout.exercises_detail, 4);
    layoutIds.put(R.layout.flashcard_detail, 5);
    layoutIds.put(R.layout.fragment_about, 6);
    layoutIds.put(R.layout.fragment_main, 7);
    layoutIds.put(R.layout.fragment_statistics, 8);
    layoutIds.put(R.layout.glossary_detail, 9);
    layoutIds.put(R.layout.glossary_item_frases, 10);
    layoutIds.put(R.layout.glossary_item_letras, 11);
    layoutIds.put(R.layout.interface_language_selector, 12);
    layoutIds.put(R.layout.lesson_details_fragment, 13);
    layoutIds.put(R.layout.lesson_item, 14);
    layoutIds.put(R.layout.letter_image_opener, 15);
    layoutIds.put(R.layout.more_apps_fragment, 16);
    layoutIds.put(R.layout.open_purchase_pop_up, 17);
  }

  /**
   * Builds a new list on each call, sized for its single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so a layout id not in layoutIds skips the
    // block and yields null; for R.layout.app_item it gives 3.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so a known layout whose root view has no tag
      // throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string and otherwise throws IllegalArgumentException
      // with the received tag. For example, R.layout.lesson_item's id maps to case 14, and a view
      // tagged "layout/app_item_0" then throws.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_lesson_pager_0".equals(tag)) {
            return new LessonPagerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_lesson_pager is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_main_0".equals(tag)) {
            return new MainDrawerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // The binding class comes from the case, not from any naming rule, so app_item is bound
        // with TextItemBindingImpl even though the names differ.
        case  3: {
          if("layout/app_item_0".equals(tag)) {
            return new TextItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for app_item is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/exercises_detail_0".equals(tag)) {
            return new ExerciseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for exercises_detail is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/flashcard_detail_0".equals(tag)) {
            return new FlashcardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for flashcard_detail is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/fragment_about_0".equals(tag)) {
            return new AboutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/fragment_main_0".equals(tag)) {
            return new LessonsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/fragment_statistics_0".equals(tag)) {
            return new SettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_statistics is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/glossary_detail_0".equals(tag)) {
            return new GlossaryListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for glossary_detail is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/glossary_item_frases_0".equals(tag)) {
            return new GlossaryPhraseItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for glossary_item_frases is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/glossary_item_letras_0".equals(tag)) {
            return new GlossaryLetterItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for glossary_item_letras is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/interface_language_selector_0".equals(tag)) {
            return new InterfaceLanguageSelectorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for interface_language_selector is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/lesson_details_fragment_0".equals(tag)) {
            return new LessonDetailsFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lesson_details_fragment is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/lesson_item_0".equals(tag)) {
            return new LessonItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lesson_item is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/letter_image_opener_0".equals(tag)) {
            return new ItemViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for letter_image_opener is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/more_apps_fragment_0".equals(tag)) {
            return new MoreAppsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for more_apps_fragment is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/open_purchase_pop_up_0".equals(tag)) {
            return new BlockHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for open_purchase_pop_up is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIds has no entry for layoutId, because layoutIds holds only the
    // numbers 1 to 17 and every case returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for layouts found in layoutIds.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every call that does not throw returns null, whatever layout is given.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag gives 0. The ternary keeps a null Integer from being unboxed, which would
    // throw NullPointerException. For example, "layout/app_item_0" gives R.layout.app_item.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * A nested holder, so the map is filled only when getLayoutId first touches it, on class
   * initialization.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys must stay identical to the tag strings compared in getDataBinder, or the two disagree
     * about the same layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      // The values are resource ids, so getLayoutId("layout/lesson_item_0") returns
      // R.layout.lesson_item, which layoutIds maps back to case 14.
      sKeys.put("layout/activity_lesson_pager_0", R.layout.activity_lesson_pager);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/app_item_0", R.layout.app_item);
      sKeys.put("layout/exercises_detail_0", R.layout.exercises_detail);
      sKeys.put("layout/flashcard_detail_0", R.layout.flashcard_detail);
      sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_statistics_0", R.layout.fragment_statistics);
      sKeys.put("layout/glossary_detail_0", R.layout.glossary_detail);
      sKeys.put("layout/glossary_item_frases_0", R.layout.glossary_item_frases);
      sKeys.put("layout/glossary_item_letras_0", R.layout.glossary_item_letras);
      sKeys.put("layout/interface_language_selector_0", R.layout.interface_language_selector);
      sKeys.put("layout/lesson_details_fragment_0", R.layout.lesson_details_fragment);
      sKeys.put("layout/lesson_item_0", R.layout.lesson_item);
      sKeys.put("layout/letter_image_opener_0", R.layout.letter_image_opener);
      sKeys.put("layout/more_apps_fragment_0", R.layout.more_apps_fragment);
      sKeys.put("layout/open_purchase_pop_up_0", R.layout.open_purchase_pop_up);
    }
  }
}
