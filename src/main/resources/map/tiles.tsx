<?xml version="1.0" encoding="UTF-8"?>
<tileset version="1.10" name="tiles" tilewidth="32" tileheight="32" tilecount="64" columns="8">
 <image source="tiles.png" width="256" height="256"/>
 <tile id="0">
  <properties>
   <property name="Type" value="StaticBrick"/>
   <property name="Static" value="true"/>
  </properties>
 </tile>
 <tile id="1">
  <properties>
   <property name="Type" value="StaticBrick"/>
   <property name="Static" value="true"/>
  </properties>
 </tile>
 <tile id="2">
  <properties>
   <property name="Type" value="StaticBrick"/>
   <property name="Static" value="true"/>
  </properties>
 </tile>
 <tile id="4">
  <properties>
   <property name="Type" value="ItemBrick"/>
   <property name="PropertyID" value="Coin"/>
   <property name="ReplaceID" value="12"/>
  </properties>
 </tile>
 <tile id="5">
  <properties>
   <property name="Type" value="ItemBrick"/>
   <property name="PropertyID" value="Coins"/>
   <property name="ReplaceID" value="12"/>
  </properties>
 </tile>
 <tile id="6">
  <properties>
   <property name="Type" value="ItemBrick"/>
   <property name="PropertyID" value="Fish"/>
   <property name="ReplaceID" value="12"/>
  </properties>
 </tile>
 <tile id="7">
  <properties>
   <property name="Type" value="ItemBrick"/>
   <property name="PropertyID" value="Axe"/>
   <property name="ReplaceID" value="12"/>
  </properties>
 </tile>
 <tile id="8">
  <properties>
   <property name="Type" value="ItemBrick"/>
   <property name="PropertyID" value="HolyWater"/>
   <property name="ReplaceID" value="12"/>
  </properties>
 </tile>
 <tile id="9">
  <properties>
   <property name="Type" value="ItemBrick"/>
   <property name="PropertyID" value="SpeedBoots"/>
   <property name="ReplaceID" value="12"/>
  </properties>
 </tile>
 <tile id="10">
  <properties>
   <property name="Type" value="ItemBrick"/>
   <property name="PropertyID" value="Life"/>
   <property name="ReplaceID" value="12"/>
  </properties>
 </tile>
 <tile id="11">
  <properties>
   <property name="Type" value="ItemBrick"/>
   <property name="PropertyID" value="Vine"/>
   <property name="ReplaceID" value="12"/>
  </properties>
 </tile>
 <tile id="12">
  <properties>
   <property name="Type" value="StaticBrick"/>
   <property name="Static" value="true"/>
  </properties>
 </tile>
 <tile id="13">
  <properties>
   <property name="Type" value="ItemBrick"/>
   <property name="PropertyID" value="Brick"/>
   <property name="Piece" value="atlas:item.brokenBrick1"/>
  </properties>
 </tile>
 <tile id="15">
  <properties>
   <property name="Type" value="StaticBrick"/>
   <property name="Static" value="true"/>
  </properties>
 </tile>
 <tile id="16">
  <properties>
   <property name="Type" value="InclinedPlane"/>
   <property name="Static" value="true"/>
   <property name="Direction" value="LeftBottom"/>
  </properties>
 </tile>
 <tile id="17">
  <properties>
   <property name="Type" value="InclinedPlane"/>
   <property name="Static" value="true"/>
   <property name="Direction" value="LeftTop"/>
  </properties>
 </tile>
 <tile id="18">
  <properties>
   <property name="Type" value="InclinedPlane"/>
   <property name="Static" value="true"/>
   <property name="Direction" value="RightBottom"/>
  </properties>
 </tile>
 <tile id="19">
  <properties>
   <property name="Type" value="InclinedPlane"/>
   <property name="Static" value="true"/>
   <property name="Direction" value="RightTop"/>
  </properties>
 </tile>
 <tile id="20">
  <properties>
   <property name="Type" value="IceGround"/>
   <property name="Static" value="true"/>
   <property name="Ice" value="true"/>
  </properties>
 </tile>
 <tile id="21">
  <properties>
   <property name="Type" value="SandGround"/>
   <property name="Static" value="true"/>
  </properties>
 </tile>
 <tile id="22">
  <properties>
   <property name="Type" value="Grass"/>
   <property name="Static" value="true"/>
  </properties>
 </tile>
 <tile id="23">
  <properties>
   <property name="Type" value="RoadBase"/>
   <property name="Static" value="true"/>
  </properties>
 </tile>
 <tile id="24">
  <properties>
   <property name="Type" value="SandBrick"/>
  </properties>
 </tile>
 <tile id="25">
  <properties>
   <property name="Type" value="SnowBrick"/>
   <property name="Texture" value="Body"/>
  </properties>
 </tile>
 <tile id="26">
  <properties>
   <property name="Type" value="SnowBrick"/>
   <property name="Texture" value="Surface"/>
  </properties>
 </tile>
 <tile id="27">
  <properties>
   <property name="Type" value="WaterBrick"/>
  </properties>
 </tile>
 <tile id="28">
  <properties>
   <property name="Type" value="Mace"/>
  </properties>
 </tile>
 <tile id="32">
  <properties>
   <property name="Type" value="Step"/>
   <property name="Static" value="true"/>
  </properties>
 </tile>
 <tile id="33">
  <properties>
   <property name="Type" value="Door"/>
   <property name="Static" value="true"/>
  </properties>
 </tile>
 <tile id="34">
  <properties>
   <property name="Type" value="Cloud"/>
   <property name="Static" value="true"/>
  </properties>
 </tile>
 <tile id="35">
  <properties>
   <property name="Type" value="Bridge"/>
   <property name="Static" value="true"/>
  </properties>
 </tile>
 <tile id="36">
  <properties>
   <property name="Type" value="SandBridge"/>
   <property name="Static" value="true"/>
  </properties>
 </tile>
 <tile id="56">
  <properties>
   <property name="Type" value="PipeBody"/>
   <property name="Static" value="true"/>
  </properties>
 </tile>
</tileset>