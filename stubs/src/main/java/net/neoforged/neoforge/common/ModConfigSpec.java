// Stand-in for NeoForge: a config spec built from sections and typed, ranged values.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    public List<ConfigValue<?>> getValues() { return values; }

    /** The value at "section.key", or at "key" alone when no other value has that name. */
    public ConfigValue<?> find(String key) {
        return values.stream().filter(v -> String.join(".", v.getPath()).equals(key)).findFirst()
                .orElseGet(() -> values.stream().filter(v -> v.getPath().getLast().equals(key)).findFirst().orElse(null));
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String path) {
            section.add(path);
            return this;
        }

        public Builder pop() {
            if (section.isEmpty()) throw new IllegalArgumentException("Attempted to pop more elements than pushed");
            section.removeLast();
            return this;
        }

        /** Comments only go to the config file, which this stand-in does not write. */
        public Builder comment(String... comment) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path(path), defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path(path), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(path), defaultValue, min, max));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return add(new EnumValue<>(path(path), defaultValue));
        }

        public ModConfigSpec build() {
            if (!section.isEmpty()) throw new IllegalStateException("Missing pop() for " + section);
            return new ModConfigSpec(values);
        }

        private List<String> path(String key) {
            List<String> path = new ArrayList<>(section);
            path.add(key);
            return path;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final Function<String, T> parser;
        private final Predicate<T> validator;
        private T value;

        ConfigValue(List<String> path, T defaultValue, Function<String, T> parser, Predicate<T> validator) {
            this.path = List.copyOf(path);
            this.parser = parser;
            this.validator = validator;
            this.value = defaultValue;
        }

        public List<String> getPath() { return path; }

        /**
         * Gives the default value right away, where NeoForge's get throws if the config has not
         * been loaded yet.
         */
        public T get() { return value; }

        public void set(T value) {
            // A value out of range throws here, where NeoForge's set does no range check and
            // instead corrects out-of-range file values to the default when the config loads.
            if (!validator.test(value)) throw new IllegalArgumentException(value + " is not a valid value for " + String.join(".", path));
            this.value = value;
        }

        /** Sets the value from its text, as a config file holds it. */
        public void setFromString(String text) { set(parser.apply(text)); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, s -> switch (s) {
                case "true" -> true;
                case "false" -> false;
                default -> throw new IllegalArgumentException(s + " is not true or false");
            }, v -> true);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue, Integer::valueOf, v -> v >= min && v <= max);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue, Double::valueOf, v -> v >= min && v <= max);
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(List<String> path, T defaultValue) {
            super(path, defaultValue, s -> Enum.valueOf(defaultValue.getDeclaringClass(), s), v -> true);
        }
    }
}
