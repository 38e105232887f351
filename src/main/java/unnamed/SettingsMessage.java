/*
 * Message type with a name string (empty by default) and an optional config. Its shared default
 * instance is created and registered in the static initializer. dynamicMethod answers requests by
 * number: 1 returns byte 1, 3 a RawMessageInfo, 4 a new empty message, 5 an ImmutableWrapper
 * around the default, 6 the default itself, and anything else null.
 */
package unnamed;

public final class SettingsMessage extends GeneratedMessage {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private ConfigMessage config;
    private String name = "";

    public final String getName() {
        return name;
    }

    public final boolean hasConfig() {
        return config != null;
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SettingsMessage parseFrom(CodedInputStream codedInputStream, ExtensionRegistry extensionRegistry) {
        return (SettingsMessage)GeneratedMessage.parse(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage arg) {
        switch (method - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                Object[] arr = new Object[]{"", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", arr);
            }
            case 3: {
                return new SettingsMessage();
            }
            case 4: {
                return new ImmutableWrapper(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }

    static {
        // The instance must exist before registerDefault is called, and parseFrom needs it to be
        // non-null.
        DEFAULT_INSTANCE = new SettingsMessage();
        GeneratedMessage.registerDefault(SettingsMessage.class, DEFAULT_INSTANCE);
    }
}
