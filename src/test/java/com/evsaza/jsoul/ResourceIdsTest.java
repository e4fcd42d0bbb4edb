/*
 * Reads each R$<type>.java table in two source directories. For every int constant in a table, it
 * uses reflection to check that the generated cn.jsoul.jsoul.R class of that type has a field with
 * the same name and value.
 */
package com.evsaza.jsoul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;

/** Every resource that the generated R holds keeps the id that the first commit's tables give it. */
public class ResourceIdsTest {
    @Test
    public void generatedIdsEqualTheTables() throws Exception {
        Pattern field = Pattern.compile("public static final int (\\w+) = (-?\\d+);");
        int checked = 0;
        for (String dir : new String[]{"src/main/java/com/evsaza/jsoul", "src/main/java/com/evsaza/language"}) {
            try (DirectoryStream<Path> tables = Files.newDirectoryStream(Paths.get(dir), "R$*.java")) {
                for (Path table : tables) {
                    // R$layout.java gives the type layout, which names the nested class to compare
                    // with.
                    String type = table.getFileName().toString().replaceAll("^R\\$|\\.java$", "");
                    if (type.equals("styleable")) continue;
                    Class<?> generated = Class.forName("cn.jsoul.jsoul.R$" + type);
                    Matcher m = field.matcher(Files.readString(table));
                    while (m.find()) {
                        // A name that the generated class lacks throws NoSuchFieldException and
                        // fails the test.
                        Field f = generated.getField(m.group(1));
                        assertEquals(type + "/" + m.group(1), Integer.parseInt(m.group(2)), f.getInt(null));
                        checked++;
                    }
                }
            }
        }
        // Guards against passing with nothing compared.
        assertTrue("no table id is defined", checked > 0);
    }
}
