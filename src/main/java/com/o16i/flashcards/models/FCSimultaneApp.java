package com.o16i.flashcards.models;

// Another app shown in the menu: its name, store link and icon name.
public class FCSimultaneApp {
    public String AppName;
    public String AppUrl;
    public String AppIcon;
}
