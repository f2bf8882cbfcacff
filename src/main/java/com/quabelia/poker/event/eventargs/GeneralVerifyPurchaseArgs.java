/*
 * Holds the four transaction strings used to verify a purchase: a client transaction id, a
 * transaction id, its info and its signature. Unlike most payloads here it is mutable, with plain
 * setters, and each field stays null until it is set.
 */
package com.quabelia.poker.event.eventargs;

public class GeneralVerifyPurchaseArgs extends EventArgs 
{
    /**
     * None of the setters validates its input, so empty or null strings are kept as given.
     */
    private String clientTransactionId;
    private String transactionId;
    private String transactionInfo;
    private String transactionSignature;

    public String getTransactionId() 
    {
        return transactionId;
    }

    public void setTransactionId(String transactionId) 
    {
        this.transactionId = transactionId;
    }

    public String getTransactionInfo() 
    {
        return transactionInfo;
    }

    public void setTransactionInfo(String transactionInfo) 
    {
        this.transactionInfo = transactionInfo;
    }

    public String getTransactionSignature() 
    {
        return transactionSignature;
    }

    public void setTransactionSignature(String transactionSignature)
    {
        this.transactionSignature = transactionSignature;
    }

    public String getClientTransactionId()
    {
        return clientTransactionId;
    }

    public void setClientTransactionId(String clientTransactionId)
    {
        this.clientTransactionId = clientTransactionId;
    }    
}
