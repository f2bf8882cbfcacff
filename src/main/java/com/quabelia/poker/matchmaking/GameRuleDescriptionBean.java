package com.quabelia.poker.matchmaking;

/**
 * The purpose of the GameRuleDescriptionBean.
 * Contains information about gameRule.
 */
public class GameRuleDescriptionBean
{
    private int playerCount;
    private boolean canPlay;
    private double minBuyin;
    private double maxBuyin;
    private double defaultBuyin;

    /**
     * Class GameRuleDescriptionBean constructor.
     * @param canPlay Can player play.
     * @param minBuyin minimum amount of buyin.
     * @param maxBuyin maximum amount of buyin.
     * @param defaultBuyin recommended BuyIn for this table.
     */
    public GameRuleDescriptionBean(boolean canPlay, double minBuyin, double maxBuyin, double defaultBuyin)
    {
    	// The player count is -1, unknown, with this constructor, so update keeps the stored one.
    	this(-1, canPlay, minBuyin, maxBuyin, defaultBuyin);
    }
    
    /**
     * Class GameRuleDescriptionBean constructor.
     * @param playerCount number of players.
     * @param canPlay Can player play.
     * @param minBuyin minimum amount of buyin.
     * @param maxBuyin maximum amount of buyin.
     * @param defaultBuyin recommended BuyIn for this table.
     */
    public GameRuleDescriptionBean(int playerCount, boolean canPlay, double minBuyin, double maxBuyin, double defaultBuyin)
    {
        this.playerCount  = playerCount;
        this.canPlay      = canPlay;
        this.minBuyin     = minBuyin;
        this.maxBuyin     = maxBuyin;
        this.defaultBuyin = defaultBuyin;
    }
    
    /**
     * This method for synchronize fields with data in 'description' parameter.
     * @param description GameRuleDescription object that contains updated data.
     */
    public void update(GameRuleDescriptionBean description)
    {
        // Checked only when assertions are enabled.
        assert description != null : "parameter 'description' must be not null";
        
        // -1 marks an unknown player count and keeps the stored one. Any other value, including 0,
        // replaces it.
        if (description.playerCount != -1)
        {
            this.playerCount  = description.getPlayerCount();
        }

        // These three fields are always overwritten.
        this.canPlay      = description.isCanPlay();
        this.minBuyin     = description.getMinBuyin();
        this.maxBuyin     = description.getMaxBuyin();
        
        // A default of zero or less keeps the stored default. For example, a stored 200 with an
        // incoming 0 stays 200.
        if (description.getDefaultBuyin() > 0)
        {
	        this.defaultBuyin = description.getDefaultBuyin();
        }
    }
    
    /**
     * @return number of players.
     */
    public int getPlayerCount()
    {
        return this.playerCount;
    }

    /**
     * @return Can player play.
     */
    public boolean isCanPlay()
    {
        return this.canPlay;
    }

    /**
     * @return minimum amount of buyin.
     */
    public double getMinBuyin()
    {
        return this.minBuyin;
    }

    /**
     * @return maximum amount of buyin.
     */
    public double getMaxBuyin()
    {
        return this.maxBuyin;
    }

    /**
     * @return recommended BuyIn for this table.
     */
    public double getDefaultBuyin()
    {
        return this.defaultBuyin;
    }
}
