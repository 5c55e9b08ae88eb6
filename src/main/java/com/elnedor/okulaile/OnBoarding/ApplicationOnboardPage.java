/*
 * One onboarding page from the settings JSON: its fragment, cover, colours and cover height cap.
 */
package com.elnedor.okulaile.OnBoarding;

public class ApplicationOnboardPage implements java.io.Serializable {
    public String fragment;
    public String coverImage;
    public String backgroundColor;
    public String bottomBarTextColor;
    public String bottomBarBackgroundColor;
    public int coverImageMaxHeight;
}
