package x4;

public final class AppConstants {
    // The preference that keeps the learn-save text of a backup.
    public static String preferenceKey = "RefLearnEnglishCategoryIdIsLearnedMap";
}
