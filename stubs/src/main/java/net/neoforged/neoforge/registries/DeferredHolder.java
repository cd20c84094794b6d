// Stand-in for NeoForge: a registry entry that is filled when its registry fires.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + key);
        return value;
    }

    public ResourceKey<R> getKey() { return key; }

    public boolean isBound() { return value != null; }

    /**
     * Only this fills value; real NeoForge holders resolve from their registry.
     */
    void bind(T value) { this.value = value; }
}
