/*
 * Application subclass holding process-wide static state: a counter, a grid-update flag, a
 * temporary position and URL, and two shared string lists.
 */
package com.lf.model;

import android.app.Application;

import java.util.ArrayList;

public class LF_Extend extends Application {

    public static int count = 0;
    public static boolean updateOnGrid = false;

    public static int Temp_Position;
    public static String Temp_URL;

    public static ArrayList<String> Final_Selected_Image = new ArrayList<>();
    public static ArrayList<String> Final_POS = new ArrayList<>();


}
