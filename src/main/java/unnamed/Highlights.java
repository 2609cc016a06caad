/*
 * Each new...() call only replaces the matching current... reference; nothing here adds that entry
 * to a list. A caller fills the entry through current... and adds it to the matching list itself,
 * or it is lost at the next new...() call of that kind. The lists start empty, not null.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The highlights of one innings, in four kinds: wickets, fours, sixes and others. Each new...()
 * makes a fresh entry of its kind and leaves it in the matching current... field.
 */
public class Highlights {
    public String innings;
    public ArrayList<WicketHighlight> wickets = new ArrayList<>();
    public ArrayList<FourHighlight> fours = new ArrayList<>();
    public ArrayList<SixHighlight> sixes = new ArrayList<>();
    public ArrayList<OtherHighlight> others = new ArrayList<>();
    public WicketHighlight currentWicket;
    public FourHighlight currentFour;
    public SixHighlight currentSix;
    public OtherHighlight currentOther;

    /**
     * A non-static inner class, so every entry is tied to the Highlights instance that created it.
     */
    public class Entry {
        public String header, commentary, ball;

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getCommentary() {
            return commentary;
        }

        public void setCommentary(String commentary) {
            this.commentary = commentary;
        }

        public String getBall() {
            return ball;
        }

        public void setBall(String ball) {
            this.ball = ball;
        }
    }

    /**
     * The four subclasses add nothing and differ only by type, so the compiler keeps each kind in
     * its own list.
     */
    public class WicketHighlight extends Entry {
    }

    public class FourHighlight extends Entry {
    }

    public class SixHighlight extends Entry {
    }

    public class OtherHighlight extends Entry {
    }

    public void newWicket() {
        // The previous current entry survives only if the caller has already added it to wickets.
        currentWicket = new WicketHighlight();
    }

    public void newFour() {
        currentFour = new FourHighlight();
    }

    public void newSix() {
        currentSix = new SixHighlight();
    }

    public void newOther() {
        currentOther = new OtherHighlight();
    }

    public String getInnings() {
        return innings;
    }

    public void setInnings(String innings) {
        this.innings = innings;
    }

    /**
     * Returns the live list, not a copy; changes made through it show in this object.
     */
    public ArrayList<WicketHighlight> getWickets() {
        return wickets;
    }

    /**
     * Stores the given reference; passing null makes later getWickets calls return null.
     */
    public void setWickets(ArrayList<WicketHighlight> wickets) {
        this.wickets = wickets;
    }

    public ArrayList<FourHighlight> getFours() {
        return fours;
    }

    public void setFours(ArrayList<FourHighlight> fours) {
        this.fours = fours;
    }

    public ArrayList<SixHighlight> getSixes() {
        return sixes;
    }

    public void setSixes(ArrayList<SixHighlight> sixes) {
        this.sixes = sixes;
    }

    public ArrayList<OtherHighlight> getOthers() {
        return others;
    }

    public void setOthers(ArrayList<OtherHighlight> others) {
        this.others = others;
    }
}
