package com.quabelia.poker.matchmaking;

/**
 * The purpose of GameRuleBean.
 * Contains information that can grouped GameRuleDescriptionBean.
 */
public class GameRuleBean implements Comparable<GameRuleBean>
{
    
    /**
     * The constructors always overwrite these defaults, so limitType is whatever the caller
     * passed, including null.
     */
    private GameRuleDescriptionBean description   = null;
    private TournamentBean tournament             = null;
    private LimitEnum limitType                   = LimitEnum.NoLimit;
    private int gameSetId                         = -1;
    private double smallblind                     = 0.0;
    private double bigblind                       = 0.0;

    /**
     * Class GameRuleBean constructor.
     * @param gameSetId specific GameRule id which can be grouped GameRuleDescription.
     * @param smallblind amount of 'smallblind'.
     * @param bigblind amount of 'bigblind'.
     * @param limitType spread, pot, fixed of no limit.
     * @param tournament object for game rule of type tournament or null if it is game rule cash type.
     */
    public GameRuleBean(int gameSetId, double smallblind, double bigblind, LimitEnum limitType, TournamentBean tournament)
    {
        this.gameSetId   = gameSetId;
        this.smallblind = smallblind;
        this.bigblind    = bigblind;
        this.limitType  = limitType;
        this.tournament = tournament;
    }

    /**
     * Class GameRuleBean constructor.
     * @param gameSetId specific GameRule id which can be grouped GameRuleDescription.
     * @param smallblind amount of 'smallblind'.
     * @param bigblind amount of 'bigblind'.
     * @param limitType spread, pot, fixed of no limit.
     */
    public GameRuleBean(int gameSetId, double smallblind, double bigblind, LimitEnum limitType)
    {
    	this(gameSetId, smallblind, bigblind, limitType, null);
    }
        
    /**
     * This method for synchronize fields with data in 'gameRule' parameter.
     * @param gameRule GameRule object that contains updated data.
     */
    public void update(GameRuleBean gameRule)
    {
        // Only the description is merged; the blinds, limit type and tournament of the argument
        // are ignored. The id check runs only when assertions are enabled.
        assert gameSetId == gameRule.getGameSetId() : "gameSetId not match";
      
        // A null incoming description leaves the stored one as it is. Otherwise the incoming one
        // is adopted or merged field by field.
        if (gameRule.getDescription() != null)
        {
            if (description == null)
            {
                // This stores the argument's own object, so later changes made through either bean
                // are seen by both.
                description = gameRule.getDescription();
            }
            else
            {
                description.update(gameRule.getDescription());
            }
        }
    }

    /**
     * @return specific GameRule id which can be grouped GameRuleDescription.
     */
    public int getGameSetId()
    {
        return this.gameSetId;
    }

    /**
     * @return value of 'smallblind' field.
     */
    public double getSmallblind()
    {
        return this.smallblind;
    }

    /**
     * @return value of 'bigblind' field.
     */
    public double getBigblind()
    {
        return this.bigblind;
    }
    
   
    
    /**
     * @return spread, pot, fixed of no limit.
     */
    public LimitEnum getLimitType()
    {
    	return limitType;
    }

    /**
     * @return description object that can grouped to GameRuleBean.
     */
    public GameRuleDescriptionBean getDescription()
    {
        return description;
    }

    /**
     * @return tournament object for game rule of type tournament or null if it is game rule cash type.
     */
    public TournamentBean getTournament()
    {
        return tournament;
    }
    
    /**
     * Set description for this game rule.
     * @param description - GameRuleDescriptionBean
     */
    public void setDescription(GameRuleDescriptionBean description)
	{
		this.description = description;
	}

	@Override
	public int compareTo(GameRuleBean another)
	{
		// Orders by gameSetId, ascending. GameRulesComponent.sort relies on this order.
		return this.gameSetId - another.getGameSetId();
	}
}
