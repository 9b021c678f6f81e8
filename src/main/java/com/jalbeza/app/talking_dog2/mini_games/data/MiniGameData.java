/*
 * Mutable holder for one mini-game entry: an icon resource id, a game-type number and a name
 * string. The values are set in the constructor and can be replaced through the setters.
 */
package com.jalbeza.app.talking_dog2.mini_games.data;

public class MiniGameData {

    private int iconResource;
    private int gameType;
    private String miniGameName;

    public MiniGameData(int iconResource, int gameType, String miniGameName) {
        this.iconResource = iconResource;
        this.gameType = gameType;
        this.miniGameName = miniGameName;
    }

    public int getGameType() {
        return gameType;
    }

    public int getIconResource() {
        return iconResource;
    }

    public String getMiniGameName() {
        return miniGameName;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    public void setMiniGameName(String miniGameName) {
        this.miniGameName = miniGameName;
    }
}
