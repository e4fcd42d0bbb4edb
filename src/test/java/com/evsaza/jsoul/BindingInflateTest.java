/*
 * Finds the view-binding classes whose sources are selected by the globs in build/sources.txt. It
 * inflates each one's layout through its static inflate method, using a themed inflater. It
 * collects every binding whose inflation throws, so one run reports all failing layouts at once.
 */
package com.evsaza.jsoul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;
import cn.jsoul.jsoul.R;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every binding class that build/sources.txt compiles inflates its layout under the app theme: the
 * layout holds each view the binding looks up, of the class the binding casts it to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflateTest {
    @Test
    public void everyCompiledBindingInflatesItsLayout() throws Exception {
        // Wrapping the application in the app theme lets layouts resolve theme attributes while
        // inflating.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_JSoul));
        List<String> failures = new ArrayList<>();
        List<String> bindings = listedBindings();
        for (String name : bindings) {
            try {
                Class<?> binding = Class.forName(name);
                ViewBinding b;
                try {
                    // A plain layout's binding has inflate(inflater, parent, attachToParent); it
                    // is called here with no parent.
                    Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    b = (ViewBinding) inflate.invoke(null, inflater, null, false);
                } catch (NoSuchMethodException mergeLayout) {
                    // a <merge> layout's binding inflates into the parent it is given
                    Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                    b = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(inflater.getContext()));
                }
                assertTrue(name, b.getRoot() != null);
            } catch (InvocationTargetException e) {
                failures.add(name + ": " + e.getCause());
            }
        }
        // Without this check, an empty list would pass with no failures.
        assertTrue("no binding class is listed in build/sources.txt", !bindings.isEmpty());
        assertEquals("bindings that fail to inflate", List.of(), failures);
    }

    /** The binding classes that the globs of build/sources.txt select. */
    private static List<String> listedBindings() throws Exception {
        Path src = Paths.get("src/main/java");
        List<PathMatcher> globs = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("build/sources.txt"))) {
            // Text after # is a comment. Blank lines and globs under stubs/ select nothing here.
            String glob = line.replaceAll("#.*", "").trim();
            if (!glob.isEmpty() && !glob.startsWith("stubs/")) globs.add(FileSystems.getDefault().getPathMatcher("glob:" + glob));
        }
        try (Stream<Path> files = Files.walk(src)) {
            // Paths are made relative to src/main/java so the globs can match them. With '/' as
            // the separator, a/b/databinding/FooBinding.java becomes the class name
            // a.b.databinding.FooBinding. Sorting keeps the order stable.
            return files.map(src::relativize)
                    .filter(p -> p.toString().matches(".*/databinding/\\w+Binding\\.java"))
                    .filter(p -> globs.stream().anyMatch(g -> g.matches(p)))
                    .map(p -> p.toString().replaceAll("\\.java$", "").replace('/', '.'))
                    .sorted().collect(Collectors.toList());
        }
    }
}
