package com.sysator.driverapp.settings;

/**
 * Possible application languages.
 */
public enum Language {

    DEFAULT(0, ""),
    POLISH(1, "pl"),
    GERMAN(2, "de"),
    FRENCH(3, "fr"),
    ITALIAN(4, "it"),
    RUSSIAN(5, "ru"),
    LATVIAN(6, "lv"),
    DUTCH(7, "nl"),
    SWEDISH(8, "sv");

    private final long id;

    private final String code;

    Language(final long id, final String code) {
        this.id = id;
        this.code = code;
    }

    /**
     * Find language by given id
     * or return default language when none could be found.
     * @param id language id
     * @return language instance or default when nothing is found
     */
    public static Language getByIdOrDefault(Long id) {
        // A null id returns DEFAULT before the unboxing below, which would otherwise throw a
        // NullPointerException.
        if (id == null) {
            return DEFAULT;
        }
        for (Language language : values()) {
            // The Long argument unboxes here, so values are compared, not references.
            if (language.getId() == id) {
                return language;
            }
        }
        // Unknown ids also fall back to DEFAULT.
        return DEFAULT;
    }

    public String getCode() {
        return code;
    }

    public long getId() {
        return id;
    }

    @Override
    public String toString() {
        // super.toString() appends the constant name, e.g. GERMAN.
        return "Language{" +
                "id=" + id +
                ", code='" + code + '\'' +
                "} " + super.toString();
    }
}
