/*
 * Base for a route given as a street list plus start and end percentages on the first and last
 * street, which it turns into a polyline and draws. The polyline is rebuilt lazily: changes call
 * needsRenderUpdate, and the next queueForDraw rebuilds it before queuing.
 */
package com.valnetro.taxii.map;

import com.badlogic.gdx.graphics.Color;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.base.MoreObjects;
import com.valnetro.graphics.drawable.PathElement;
import com.valnetro.graphics.drawable.renderer.DrawableRenderer;
import com.valnetro.util.Vector;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PathBase
{
	static final Logger logger = LoggerFactory.getLogger(PathBase.class);
	
	protected List<StreetID> streets = new ArrayList<>();
	protected float startPercentage;
	protected float endPercentage;
	
	protected Color color = Color.RED;
// Drawing
	@JsonIgnore
	protected List<Vector> drawPath = new ArrayList<Vector>();
	/**
	 * The drawable is built around drawPath; updateDrawable refills that same list and passes it
	 * again through setPath.
	 */
	@JsonIgnore
	protected PathElement drawable = new PathElement(drawPath);
	
	@JsonIgnore
	protected boolean needsRenderUpdate;
	
	
	public PathBase()
	{
		drawable.layer = 198;
		drawable.setColor(color);
		needsRenderUpdate = true;
	}
	
	
	
	public void queueForDraw(DrawableRenderer renderer)
	{
		// An empty street list draws nothing, which also keeps updateDrawable from reading index
		// 0.
		if(streets.size() >= 1)
		{
			if(needsRenderUpdate)
			{
				updateDrawable();
				needsRenderUpdate = false;
			}
			drawable.queueForRender(renderer, Vector.NULL(), Vector.NULL(), 0);
		}
	}
	
	public void updateDrawable()
	{
		drawPath.clear();
		
		Street startStreet = streets.get(0).getStreet();
		Vector startStreetBegin = startStreet.getA().getPosition();
		Vector startStreetEnd = startStreet.getB().getPosition();
		
		// Start point: the first street's A end moved toward B by startPercentage, so 0 is A and 1
		// is B.
		drawPath.add(startStreetBegin.addN(startStreetEnd.substractN(startStreetBegin).multiply(startPercentage)));


		// Adds the crossing that joins each street to the next: the A end if A lists the next
		// street, otherwise B. Three streets give start, two crossings and end, four points in
		// all.
		for(int i = 0; i < streets.size() -1; i++)
		{			
			Street streetA = streets.get(i).getStreet();
			Street streetB = streets.get(i+1).getStreet();
			
			if(streetA.getA().getStreets().contains(streetB.getID()))
			{
				drawPath.add(streetA.getA().getPosition());
			}
			else
			{
				drawPath.add(streetA.getB().getPosition());
			}
		}
	

		Street lastStreet = streets.get(streets.size() -1).getStreet();
		Vector lastStreetBegin = lastStreet.getA().getPosition();
		Vector lastStreetEnd = lastStreet.getB().getPosition();

		// End point, interpolated on the last street with endPercentage.
		drawPath.add(lastStreetBegin.addN(lastStreetEnd.substractN(lastStreetBegin).multiply(endPercentage)));
		
		drawable.setPath(drawPath);
	}
	
	public void needsRenderUpdate()
	{
		needsRenderUpdate = true;
	}
	
	@Override
	public String toString()
	{
		return MoreObjects.toStringHelper(this)
				  .add("Streets", streets)
				  .add("start", startPercentage)
				  .add("end", endPercentage)
				  .toString();
	}
	
	public void setColor(Color color)
	{
		this.color = color;
		drawable.setColor(color);
		needsRenderUpdate();
	}
}
