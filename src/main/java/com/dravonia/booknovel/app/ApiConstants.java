package com.dravonia.booknovel.app;

/**
 * The book server of the later screens. The system property booknovel.api points it elsewhere
 * (runs and tests point it at the book server replacement).
 */
public class ApiConstants {

    public static String baseUrl = System.getProperty("booknovel.api", "https://s30001.novel.example");
}
