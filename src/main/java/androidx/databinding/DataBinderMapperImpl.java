/*
 * Maps a layout resource id to its binding class by naming convention, then calls that class's
 * static bind(View) by reflection. Every binding class must therefore keep a public static bind
 * taking one View. The other mapper hooks return fixed empty answers.
 */
package androidx.databinding;

import android.view.View;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Collections;

/**
 * The mapper that DataBindingUtil looks up (the Android Gradle plugin would generate it). It finds the
 * hand-written binding of a layout by the layout's name: activity_main -> ActivityMainBinding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String name = view.getResources().getResourceEntryName(layoutId);
        StringBuilder className = new StringBuilder("com.elvevel.android.databinding.");
        // The entry name is the file name without extension, e.g. activity_credit_card. Its parts
        // are capitalised and joined to give ActivityCreditCardBinding, and empty parts from
        // doubled underscores are skipped.
        for (String part : name.split("_")) {
            if (!part.isEmpty()) className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        className.append("Binding");
        try {
            // A missing class, a missing bind method, or an exception thrown inside bind surfaces
            // as IllegalStateException naming the layout.
            Method bind = Class.forName(className.toString()).getMethod("bind", View.class);
            return (ViewDataBinding) bind.invoke(null, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No binding for layout " + name, e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only the first view is bound.
        return getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
