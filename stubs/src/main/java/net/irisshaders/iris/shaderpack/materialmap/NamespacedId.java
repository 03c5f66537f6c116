/* Stand-in for Iris's NamespacedId: a namespace and a name, as shader packs name things. */
package net.irisshaders.iris.shaderpack.materialmap;

public record NamespacedId(String namespace, String name) {

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }
}
