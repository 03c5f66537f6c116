/*
 * Stand-in for Fabric Loader's class loading (the host's part, not the mods' code): set as the JVM's
 * system class loader, it defines the game's, the mods' and the tests' classes itself and hands each
 * class's bytes to the real Mixin transformer, as Fabric Loader does. Libraries come from its parent.
 */
package host.boot;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;

public class GameClassLoader extends ClassLoader {

    static {
        registerAsParallelCapable();
    }

    /** Classes the parent defines: the JDK, the libraries, the test and build tools, this package. */
    private static final String[] PARENT_FIRST = {
            "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.xml.", "org.w3c.",
            "org.spongepowered.", "com.llamalad7.mixinextras.", "org.objectweb.asm.",
            "com.google.gson.", "org.slf4j.", "org.json.", "org.joml.", "org.intellij.", "org.jetbrains.",
            "org.junit.", "org.opentest4j.", "org.apiguardian.", "org.apache.maven.", "host.boot."
    };

    public static GameClassLoader INSTANCE;

    public GameClassLoader(ClassLoader parent) {
        super(parent);
        INSTANCE = this;
    }

    static boolean parentFirst(String name) {
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (parentFirst(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                String path = name.replace('.', '/') + ".class";
                URL url = getParent().getResource(path);
                if (url == null) throw new ClassNotFoundException(name);
                byte[] bytes;
                try (InputStream in = url.openStream()) {
                    bytes = in.readAllBytes();
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                Boot.ensure();
                bytes = Boot.transform(name, bytes);
                c = defineClass(name, bytes, 0, bytes.length, domain(url, path));
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    private static ProtectionDomain domain(URL url, String path) {
        try {
            String s = url.toString();
            URL base = new URL(s.substring(0, s.length() - path.length()).replaceFirst("^jar:(.*)!/$", "$1"));
            return new ProtectionDomain(new CodeSource(base, (Certificate[]) null), null);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isLoaded(String name) {
        return findLoadedClass(name) != null;
    }
}
