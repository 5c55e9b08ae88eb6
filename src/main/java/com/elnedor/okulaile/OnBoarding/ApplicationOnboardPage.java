package com.elnedor.okulaile.OnBoarding;

public class ApplicationOnboardPage {
    public String fragment;
    public String coverImage;
    public String backgroundColor;
    public String bottomBarTextColor;
    public String bottomBarBackgroundColor;
    public int coverImageMaxHeight;
}
