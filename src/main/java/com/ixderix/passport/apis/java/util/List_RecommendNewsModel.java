package com.ixderix.passport.apis.java.util;

import com.ixderix.passport.models.response.RecommendNewsModel;

import java.util.ArrayList;

/**
 * The reply type of BDashService_'s list calls: a JSON array of RecommendNewsModel, read as this
 * concrete class so the converter knows the element type.
 */
public class List_RecommendNewsModel
    extends ArrayList<RecommendNewsModel>
{
}
