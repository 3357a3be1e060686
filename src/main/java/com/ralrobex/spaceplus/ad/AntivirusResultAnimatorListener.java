package com.ralrobex.spaceplus.ad;

public interface AntivirusResultAnimatorListener
{
}
