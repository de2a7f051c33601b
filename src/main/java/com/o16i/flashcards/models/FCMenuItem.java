/*
 * Builds the rows of a menu. getItems makes four fixed rows (contact, share, rate, and a
 * language-pair row). It then adds one book-app row for each language code found in the current
 * card pair, and one row per entry of simultaneAppsManager.availableApps. Titles for the fixed
 * rows come from string resources in the constructor. The other two kinds get an empty title there
 * and have title, link and image filled in by getItems, and the returned list keeps the order in
 * which rows are added.
 */
package com.o16i.flashcards.models;

import com.o16i.flashcards.App;
import com.o16i.flashcards.R;

import java.util.ArrayList;

public class FCMenuItem {
    /**
     * Decides which action the row stands for; set once by the constructor.
     */
    public FCMenuItemType itemType;
    public String title;
    /**
     * Store link for BOOKAPP rows and the app URL for SIMULTANEAPP rows; the fixed rows never set
     * it, so it stays null for them.
     */
    public String bookAppHref;
    /**
     * Image name for the two app row kinds: an lrb_ name plus the language code for BOOKAPP, or
     * the app's AppIcon value for SIMULTANEAPP; null for the fixed rows.
     */
    public String imageName;

    /**
     * BOOKAPP and SIMULTANEAPP rows are only built in getItems, which overwrites the empty title
     * the constructor gives them.
     */
    public enum FCMenuItemType {
        CONTACT,
        SHARE,
        REVIEW,
        INVERT,
        BOOKAPP,
        SIMULTANEAPP,
    }

    /**
     * Picks the title by type: each fixed title is an emoji prefix followed by a localized
     * resource string, and a type with no branch keeps the empty title.
     */
    public FCMenuItem(FCMenuItemType type) {
        this.itemType = type;
        this.title = "";
        if (type == FCMenuItemType.CONTACT) {
            this.title = "\uD83D\uDCDD " + App.getInstance().getResources().getString(R.string.contact_developer);
        } else if (type == FCMenuItemType.SHARE) {
            this.title = "\uD83D\uDDE3 " + App.getInstance().getResources().getString(R.string.share_this_app);
        } else if (type == FCMenuItemType.REVIEW) {
            this.title = "\uD83E\uDD29 " + App.getInstance().getResources().getString(R.string.rate_this_app);
        } else if (type == FCMenuItemType.INVERT) {
            // Looks up the string resource whose name is the cards manager's language name, so a
            // name with no matching resource yields identifier 0.
            int res1 = App.getInstance().getResources().getIdentifier(App.getInstance().cardsManager.langName1, "string", App.getInstance().getPackageName());
            int res2 = App.getInstance().getResources().getIdentifier(App.getInstance().cardsManager.langName2, "string", App.getInstance().getPackageName());
            // When isInverted is true the title reads language 1 then language 2, otherwise
            // language 2 then language 1; for example, with names for English and Spanish it shows
            // English - Spanish only when inverted.
            if (App.getInstance().cardsManager.isInverted == true) {
                this.title = "\uD83D\uDD01 " + App.getInstance().getResources().getString(res1) + " - " + App.getInstance().getResources().getString(res2);
            } else {
                this.title = "\uD83D\uDD01 " + App.getInstance().getResources().getString(res2) + " - " + App.getInstance().getResources().getString(res1);
            }
        }
    }

    /**
     * Returns a new list on each call, read from the current language pair and app list at that
     * moment, so a list built before the pair is inverted keeps the old swap title.
     */
    public static ArrayList<FCMenuItem> getItems() {
        ArrayList<FCMenuItem> items = new ArrayList<FCMenuItem>();
        FCMenuItem contactItem = new FCMenuItem(FCMenuItemType.CONTACT);
        items.add(contactItem);
        FCMenuItem shareItem = new FCMenuItem(FCMenuItemType.SHARE);
        items.add(shareItem);
        FCMenuItem reviewItem = new FCMenuItem(FCMenuItemType.REVIEW);
        items.add(reviewItem);
        FCMenuItem invertItem = new FCMenuItem(FCMenuItemType.INVERT);
        items.add(invertItem);

        /* Add book apps */
        if (App.getInstance().cardsManager.lang1.equalsIgnoreCase("en") || App.getInstance().cardsManager.lang2.equalsIgnoreCase("en")) {
            // Each block matches either side of the pair, ignoring case, and the blocks run in a
            // fixed order. With lang1 "EN" and lang2 "es" this adds the English row and then the
            // Spanish one, while a pair with none of the ten codes adds no book rows.
            FCMenuItem bookAppItem = new FCMenuItem(FCMenuItemType.BOOKAPP);
            bookAppItem.title = "Download English Reading and Audio Books App";
            bookAppItem.bookAppHref =  "https://play.google.com/store/apps/details?id=com.o16i.languagereadingbooks.english";
            bookAppItem.imageName = "lrb_en";
            items.add(bookAppItem);
        }
        if (App.getInstance().cardsManager.lang1.equalsIgnoreCase("es") || App.getInstance().cardsManager.lang2.equalsIgnoreCase("es")) {
            FCMenuItem bookAppItem = new FCMenuItem(FCMenuItemType.BOOKAPP);
            bookAppItem.title = "Download Spanish Reading and Audio Books App";
            bookAppItem.bookAppHref =  "https://play.google.com/store/apps/details?id=com.o16i.languagereadingbooks.spanish";
            bookAppItem.imageName = "lrb_es";
            items.add(bookAppItem);
        }
        if (App.getInstance().cardsManager.lang1.equalsIgnoreCase("fr") || App.getInstance().cardsManager.lang2.equalsIgnoreCase("fr")) {
            FCMenuItem bookAppItem = new FCMenuItem(FCMenuItemType.BOOKAPP);
            bookAppItem.title = "Download French Reading and Audio Books App";
            bookAppItem.bookAppHref =  "https://play.google.com/store/apps/details?id=com.o16i.languagereadingbooks.french";
            bookAppItem.imageName = "lrb_fr";
            items.add(bookAppItem);
        }
        if (App.getInstance().cardsManager.lang1.equalsIgnoreCase("de") || App.getInstance().cardsManager.lang2.equalsIgnoreCase("de")) {
            FCMenuItem bookAppItem = new FCMenuItem(FCMenuItemType.BOOKAPP);
            bookAppItem.title = "Download German Reading and Audio Books App";
            bookAppItem.bookAppHref =  "https://play.google.com/store/apps/details?id=com.o16i.languagereadingbooks.german";
            bookAppItem.imageName = "lrb_de";
            items.add(bookAppItem);
        }
        if (App.getInstance().cardsManager.lang1.equalsIgnoreCase("it") || App.getInstance().cardsManager.lang2.equalsIgnoreCase("it")) {
            FCMenuItem bookAppItem = new FCMenuItem(FCMenuItemType.BOOKAPP);
            bookAppItem.title = "Download Italian Reading and Audio Books App";
            bookAppItem.bookAppHref =  "https://play.google.com/store/apps/details?id=com.o16i.languagereadingbooks.italian";
            bookAppItem.imageName = "lrb_it";
            items.add(bookAppItem);
        }
        if (App.getInstance().cardsManager.lang1.equalsIgnoreCase("pt") || App.getInstance().cardsManager.lang2.equalsIgnoreCase("pt")) {
            FCMenuItem bookAppItem = new FCMenuItem(FCMenuItemType.BOOKAPP);
            bookAppItem.title = "Download Portuguese Reading and Audio Books App";
            bookAppItem.bookAppHref =  "https://play.google.com/store/apps/details?id=com.o16i.languagereadingbooks.portuguese";
            bookAppItem.imageName = "lrb_pt";
            items.add(bookAppItem);
        }
        if (App.getInstance().cardsManager.lang1.equalsIgnoreCase("ja") || App.getInstance().cardsManager.lang2.equalsIgnoreCase("ja")) {
            FCMenuItem bookAppItem = new FCMenuItem(FCMenuItemType.BOOKAPP);
            bookAppItem.title = "Download Japanese Reading and Audio Books App";
            bookAppItem.bookAppHref =  "https://play.google.com/store/apps/details?id=com.o16i.languagereadingbooks.japanese";
            bookAppItem.imageName = "lrb_ja";
            items.add(bookAppItem);
        }
        if (App.getInstance().cardsManager.lang1.equalsIgnoreCase("ru") || App.getInstance().cardsManager.lang2.equalsIgnoreCase("ru")) {
            FCMenuItem bookAppItem = new FCMenuItem(FCMenuItemType.BOOKAPP);
            bookAppItem.title = "Download Russian Reading and Audio Books App";
            bookAppItem.bookAppHref =  "https://play.google.com/store/apps/details?id=com.o16i.languagereadingbooks.russian";
            bookAppItem.imageName = "lrb_ru";
            items.add(bookAppItem);
        }
        if (App.getInstance().cardsManager.lang1.equalsIgnoreCase("ar") || App.getInstance().cardsManager.lang2.equalsIgnoreCase("ar")) {
            FCMenuItem bookAppItem = new FCMenuItem(FCMenuItemType.BOOKAPP);
            bookAppItem.title = "Download Arabic Reading and Audio Books App";
            bookAppItem.bookAppHref =  "https://play.google.com/store/apps/details?id=com.o16i.languagereadingbooks.arabic";
            bookAppItem.imageName = "lrb_ar";
            items.add(bookAppItem);
        }
        if (App.getInstance().cardsManager.lang1.equalsIgnoreCase("zh") || App.getInstance().cardsManager.lang2.equalsIgnoreCase("zh")) {
            FCMenuItem bookAppItem = new FCMenuItem(FCMenuItemType.BOOKAPP);
            bookAppItem.title = "Download Chinese Reading and Audio Books App";
            bookAppItem.bookAppHref =  "https://play.google.com/store/apps/details?id=com.o16i.languagereadingbooks.chinese";
            bookAppItem.imageName = "lrb_zh";
            items.add(bookAppItem);
        }
        /* end book apps */

        /* Simultan apps */
        for (int i = 0; i < App.getInstance().simultaneAppsManager.availableApps.size(); i++) {
            // Adds one SIMULTANEAPP row per available app, in list order, reusing bookAppHref for
            // the app's URL and imageName for its icon.
            FCSimultaneApp app = App.getInstance().simultaneAppsManager.availableApps.get(i);
            FCMenuItem simultaneAppItem = new FCMenuItem(FCMenuItemType.SIMULTANEAPP);
            simultaneAppItem.title = app.AppName;
            simultaneAppItem.bookAppHref =  app.AppUrl;
            simultaneAppItem.imageName = app.AppIcon;
            items.add(simultaneAppItem);
        }
        /* end simultan apps */

        return items;
    }
}
