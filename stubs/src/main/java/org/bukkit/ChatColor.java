package org.bukkit;

/** Stand-in for the Bukkit server API. */
public enum ChatColor {
    /**
     * Only RED exists here, of Bukkit's colors and formats.
     */
    RED;

    @Override
    public String toString() {
        return "§c";
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] chars = textToTranslate.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(chars[i + 1]) > -1) {
                chars[i] = '§';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }
}
