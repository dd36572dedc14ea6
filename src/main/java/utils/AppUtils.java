package utils;

/** The first commit's name for app.concurrent.AppUtils (its static members are reached through it). */
public class AppUtils extends app.concurrent.AppUtils {
}
