package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer {
    CJunImage_2Pieces m_BG;
    int sound_pointup;
    SoundPool sound_pool;
    CCSprite m_BackImage;
    List<CWall> listWall;
    List<CPerson> listPerson;
    int nSceneMode;
    CStage stage;
    AudioManager m_audioManager;
    GameLayer layerThis;
    SpriteManager.STSpriteData PersonSpriteData;
    SpriteManager.STSpriteData PersonManSpriteData;

    class CStageState {
        LinkedList<CStageState_SubStageNode> listStageNodes;

        public CStageState(String path) {
            listStageNodes = new LinkedList<CStageState_SubStageNode>();
            byte[] pData = Filemanager.getdata(path);
            final byte[] pdat = pData;
            // The read position is held inside Filemanager, not here, so it must be reset before
            // the first read. Otherwise the count would come from wherever the previous file left
            // off.
            Filemanager.InitOffset();

            // A count of zero leaves the list empty, so StepedPreLoad skips straight to loading
            // the background.
            int nSubStageCount = Filemanager.getInt(pdat);
            for (int i = 0; i < nSubStageCount; i++) {
                short nKind = Filemanager.getShort(pdat);
                short nCount = Filemanager.getShort(pdat);
                short nEncountRatio = Filemanager.getShort(pdat);
                // Each sub-stage record is read in this order: kind, count, encounter ratio, eight
                // encounter ints, then the required help object ID. Changing the order or the
                // fixed eight desynchronizes every record after it.
                CStageState_EncounterNode[] pEncounts = new CStageState_EncounterNode[8];
                for (int j = 0; j < 8; j++) {
                    int n = Filemanager.getInt(pdat);
                    pEncounts[j] = new CStageState_EncounterNode(n);
                }
                short nReqHelpObjectID = Filemanager.getShort(pdat);
                listStageNodes.add(new CStageState_SubStageNode(nKind, nCount, nEncountRatio, pEncounts, nReqHelpObjectID));
            }
        }
    }

    class CMonsterCreater_Stage15_1 extends CMonsterCreater_HEX {
        public CMonsterCreater_Stage15_1(CStageState state) {
            super(state, 0);
        }

        /**
         * Releases this wave's data before handing the same stage state to the second wave.
         */
        public CMonsterCreater NextCreater() {
            Release();
            return new CMonsterCreater_Stage15_2(m_state);
        }
    }

    class CBackGroundStage4 extends CJunImage_2Pieces {
        public CBackGroundStage4() {
            super();
            textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10012_a.png");
            textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10013_b.png");
            // The size and tile fields must be set before CreateMesh, which is called last.
            fWidth = 800.0f;
            fHeight = 480.0f;
            fTileX = 512.0f;
            fTileY = 512.0f;
            CreateMesh();
        }

        public void Release() {
            // The removal keys must match the addImage paths exactly, or the textures stay in the
            // shared cache.
            CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10012_a.png");
            CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10013_b.png");
            textures[0] = null;
            textures[1] = null;
        }
    }

    class CBackGroundStage5 extends CJunImage_2Pieces {
        public CBackGroundStage5() {
            super();
            textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10008_a.png");
            textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10009_b.png");
            fWidth = 800.0f;
            fHeight = 480.0f;
            fTileX = 512.0f;
            fTileY = 512.0f;
            CreateMesh();
        }

        public void Release() {
            CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10008_a.png");
            CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10009_b.png");
            textures[0] = null;
            textures[1] = null;
        }
    }

    SpriteManager.STSpriteData WallSpriteData1;
    SpriteManager.STSpriteData WallSpriteData2;
    SpriteManager.STSpriteData WallSpriteData3;
    SpriteManager.STSpriteData WallSpriteData4;

    //------------------------------------------------------------
    // stage 15
    //------------------------------------------------------------
    class CStage15 extends CStage {
        CStage15() {
            super();
        }

        public void Create() {
            ReleaseAllEnemyData();
            for (int i = 0; i < 9; i++) {
                ptPos[i] = new CJunMath.Vector3();
            }
            // Y values are written as height minus an offset, so each offset is a distance down
            // from the top edge. For example, height 480 gives 480 - 312 = 168.
            ptPos[0].x = 308.0f;
            ptPos[0].y = height - 312.0f;
            ptPos[0].z = -500;

            ptPos[1].x = 455.0f;
            ptPos[1].y = height - 334.0f;
            ptPos[1].z = -550;

            ptPos[2].x = 527.0f;
            ptPos[2].y = height - 284.0f;
            ptPos[2].z = -600;

            ptPos[3].x = 730.0f;
            ptPos[3].y = height - 222.0f;
            ptPos[3].z = -550;

            ptPos[4].x = 155.0f;
            ptPos[4].y = height - 343.0f;
            ptPos[4].z = -800;

            ptPos[5].x = 638.0f;
            ptPos[5].y = height - 320.0f;
            ptPos[5].z = -900;

            ptPos[6].x = 0.0f;
            ptPos[6].y = height - 40.0f;
            ptPos[6].z = -500;

            ptPos[7].x = 0.0f;
            ptPos[7].y = height - 170.0f;
            ptPos[7].z = -550;

            ptPos[8].x = 0.0f;
            ptPos[8].y = height - 220.0f;
            ptPos[8].z = -800;

            // ptTarget[i] pairs with ptPos[i]. SetPlay places persons at a target's x/y with the
            // matching position's depth.
            for (int i = 0; i < 9; i++) {
                ptTarget[i] = new CGPoint();
            }
            ptTarget[0].x = 315.0f;
            ptTarget[0].y = height - 35.0f;

            ptTarget[1].x = 460.0f;
            ptTarget[1].y = height - 170.0f;

            ptTarget[2].x = 523.0f;
            ptTarget[2].y = height - 30.0f;

            ptTarget[3].x = 725.0f;
            ptTarget[3].y = height - 75.0f;

            ptTarget[4].x = 169.0f;
            ptTarget[4].y = height - 217.0f;

            ptTarget[5].x = 640.0f;
            ptTarget[5].y = height - 252.0f;

            ptTarget[6].x = 315.0f;
            ptTarget[6].y = height - 35.0f;

            ptTarget[7].x = 460.0f;
            ptTarget[7].y = height - 160.0f;

            ptTarget[8].x = 169.0f;
            ptTarget[8].y = height - 220.0f;

            state = new CStageState("HEX/Mission15.HEX");
            SetAttain();
        }

        public void Release() {
            ReleaseAllEnemyData();
            // Nulling the wall data lets StepedPreLoad load and add each wall again.
            WallSpriteData1 = null;
            WallSpriteData2 = null;
            WallSpriteData3 = null;
            WallSpriteData4 = null;
            UserInfo.getCachedSprite("sprite/1606_stage_c_a.bspr");
            UserInfo.getCachedSprite("sprite/1606_stage_c_b.bspr");
            UserInfo.getCachedSprite("sprite/1607_stage_c_c.bspr");
            UserInfo.getCachedSprite("sprite/1608_stage_obj.bspr");
            // m_BG is released before being cleared. A later StepedPreLoad sees null and builds a
            // new background.
            if (m_BG != null) {
                m_BG.Release();
            }
            m_BG = null;
        }

        /**
         * Loads one resource per call so the caller can spread loading over frames. With N
         * sub-stages, calls 1..N build enemy sprite data, call N+1 the background, and calls
         * N+2..N+5 the four walls. Call N+6 returns true; for N = 3 that is the 9th call.
         */
        public boolean StepedPreLoad() {
            // m_nStepCount keeps counting past the node list. From there on, which resource loads
            // next is decided only by which field is still null.
            if (m_nStepCount >= state.listStageNodes.size()) {
                if (m_BG == null) {
                    m_BackImage = CCSprite.sprite("sorce/zombie_backimage.png");
                    m_BackImage.setPosition(width / 2.0f, height / 2.0f);
                    m_BG = new CBackGroundStage5();
                } else if (WallSpriteData1 == null) {
                    WallSpriteData1 = UserInfo.getCachedSprite("sprite/1606_stage_c_a.bspr");
                    listWall.add(new CWall(WallSpriteData1, 0, 0, -499));
                } else if (WallSpriteData2 == null) {
                    WallSpriteData2 = UserInfo.getCachedSprite("sprite/1606_stage_c_b.bspr");
                    listWall.add(new CWall(WallSpriteData2, 0, 0, -999));
                } else if (WallSpriteData3 == null) {
                    WallSpriteData3 = UserInfo.getCachedSprite("sprite/1607_stage_c_c.bspr");
                    listWall.add(new CWall(WallSpriteData3, 0, 0, -300));
                } else if (WallSpriteData4 == null) {
                    WallSpriteData4 = UserInfo.getCachedSprite("sprite/1608_stage_obj.bspr");
                    listWall.add(new CWall(WallSpriteData4, 0, 0, -900));
                } else {
                    return true;
                }
            } else {
                CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
            }
            m_nStepCount++;
            return false;
        }

        public void PreVisit(final GL10 gl) {
            super.PreVisit(gl);
        }

        /**
         * Runs only while nSceneMode is 1. Returns true whenever a wave is fully killed, even if
         * another wave follows. Only a null next creator ends the stage.
         */
        public boolean ClearCheck() {
            if (creater != null && layerThis.nSceneMode == 1) {
                if (creater.isAllKill()) {
                    // NextCreater releases the current wave before building the next. The old
                    // creator must not be used after this call.
                    CMonsterCreater next = creater.NextCreater();
                    creater = null;
                    creater = next;
                    if (creater == null) {
                        // Mode 2 stops further ClearCheck processing, since it only acts in mode
                        // 1.
                        layerThis.nSceneMode = 2;  // success
                        layerThis.schedule("FrameMoveResult", 0.1f);

                        float volume;
                        volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        sound_pool.play(sound_pointup, volume, volume, 0, 0, 1.0f);
                    }
                    return true;
                }
            }
            return false;
        }

        public synchronized void onSaveInstanceState(Bundle outState) {
        }

        public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState) {
        }

        public void GameOver() {
            // Stage resources are released before the base game-over handling runs.
            Release();
            super.GameOver();
        }

        public void SetPlay() {
            // The first wave is created before the persons are added.
            creater = new CMonsterCreater_Stage15_1(state);

            CPerson me;
            // Persons sit 2 units behind their slot's depth: ptPos[0].z = -500 gives -502. The
            // last constructor argument is 1 with PersonManSpriteData and 0 with PersonSpriteData
            // throughout.
            me = new CPerson(PersonManSpriteData, ptTarget[0].x, ptTarget[0].y, ptPos[0].z - 2, 0, 1);
            // Help values rise by 0.5 per person, from 0.5 to 3.0.
            me.SetHelp(0.5f);
            listPerson.add(me);
            me = new CPerson(PersonSpriteData, ptTarget[1].x, ptTarget[1].y, ptPos[1].z - 2, 0, 0);
            me.SetHelp(1.0f);
            listPerson.add(me);
            me = new CPerson(PersonSpriteData, ptTarget[2].x, ptTarget[2].y, ptPos[2].z - 2, 0, 0);
            me.SetHelp(1.5f);
            listPerson.add(me);
            // the last three persons are placed from the layer's current stage
            me = new CPerson(PersonManSpriteData, stage.ptTarget[3].x, stage.ptTarget[3].y, stage.ptPos[3].z - 2, 0, 1);
            me.SetHelp(2.0f);
            listPerson.add(me);
            me = new CPerson(PersonSpriteData, stage.ptTarget[4].x, stage.ptTarget[4].y, stage.ptPos[4].z - 2, 0, 0);
            me.SetHelp(2.5f);
            listPerson.add(me);
            me = new CPerson(PersonSpriteData, stage.ptTarget[5].x, stage.ptTarget[5].y, stage.ptPos[5].z - 2, 0, 0);
            me.SetHelp(3.0f);
            listPerson.add(me);
            CreateBottleItems(15);
        }
    }

    class CStage16 extends CStage {
        CStage16() {
            super();
        }

        public void Create() {
            ReleaseAllEnemyData();
            for (int i = 0; i < 8; i++) {
                ptPos[i] = new CJunMath.Vector3();
            }

            ptPos[0].x = 191.0f;
            ptPos[0].y = height - 207;
            ptPos[0].z = -650;

            ptPos[1].x = 487.0f;
            ptPos[1].y = height - 207;
            ptPos[1].z = -650;

            ptPos[2].x = 388.0f;
            ptPos[2].y = height - 337;
            ptPos[2].z = -600;

            ptPos[3].x = 292.0f;
            ptPos[3].y = height - 105;
            ptPos[3].z = -700;

            ptPos[4].x = 111.0f;
            ptPos[4].y = height - 311;
            ptPos[4].z = -600;

            ptPos[5].x = 512.0f;
            ptPos[5].y = height - 170;
            ptPos[5].z = -700;

            ptPos[6].x = 702.0f;
            ptPos[6].y = height - 14;
            ptPos[6].z = -600;

            ptPos[7].x = 263.0f;
            ptPos[7].y = height - 170;
            ptPos[7].z = -600;

            for (int i = 0; i < 8; i++) {
                ptTarget[i] = new CGPoint();
            }
            ptTarget[0].x = 400.0f;
            ptTarget[0].y = height - 205;

            ptTarget[1].x = 400.0f;
            ptTarget[1].y = height - 205;

            ptTarget[2].x = 192.0f;
            ptTarget[2].y = height - 333;

            ptTarget[3].x = 400.0f;
            ptTarget[3].y = height - 107;

            ptTarget[4].x = 111.0f;
            ptTarget[4].y = height - 168;

            ptTarget[5].x = 512.0f;
            ptTarget[5].y = height - 40;

            ptTarget[6].x = 702.0f;
            ptTarget[6].y = height - 208;

            ptTarget[7].x = 263.0f;
            ptTarget[7].y = height - 38;

            state = new CStageState("HEX/Mission16.HEX");
            SetAttain();
        }

        public void Release() {
            ReleaseAllEnemyData();
            if (m_BG != null) {
                m_BG.Release();
            }
            m_BG = null;
        }

        /**
         * With N sub-stages, calls 1..N build enemy data, call N+1 the background, and call N+2
         * returns true.
         */
        public boolean StepedPreLoad() {
            if (m_nStepCount >= state.listStageNodes.size()) {
                if (m_BG != null) {
                    return true;
                }
                m_BackImage = CCSprite.sprite("sorce/zombie_backimage.png");
                m_BackImage.setPosition(width / 2.0f, height / 2.0f);
                m_BG = new CBackGroundStage4();
            } else {
                CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
            }
            m_nStepCount++;
            return false;
        }

        public void PreVisit(final GL10 gl) {
            super.PreVisit(gl);
        }

        public boolean ClearCheck() {
            if (creater != null && layerThis.nSceneMode == 1) {
                if (creater.isAllKill()) {
                    CMonsterCreater next = creater.NextCreater();
                    creater = null;
                    creater = next;
                    if (creater == null) {
                        layerThis.nSceneMode = 2;  // success
                        layerThis.schedule("FrameMoveResult", 0.1f);

                        float volume;
                        volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        sound_pool.play(sound_pointup, volume, volume, 0, 0, 1.0f);
                    }
                    return true;
                }
            }
            return false;
        }

        public synchronized void onSaveInstanceState(Bundle outState) {
        }

        public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState) {
        }

        public void GameOver() {
            Release();
            super.GameOver();
        }

        public void SetPlay() {
            creater = new CMonsterCreater_Stage16_1(state);

            CPerson me;
            // These coordinates repeat ptTarget[0], ptTarget[3] and ptTarget[2] with the depths of
            // ptPos[0], ptPos[3] and ptPos[2], without the 2-unit offset used in stage 15. Editing
            // Create does not move these persons.
            me = new CPerson(PersonSpriteData, 400.0f, height - 205.0f, -650.0f, 1, 0);
            me.SetHelp(0.5f);
            listPerson.add(me);
            me = new CPerson(PersonManSpriteData, 400.0f, height - 107.0f, -700.0f, 1, 1);
            me.SetHelp(1.5f);
            listPerson.add(me);
            me = new CPerson(PersonSpriteData, 192.0f, height - 333.0f, -600.0f, 1, 0);
            me.SetHelp(2.f);
            listPerson.add(me);
        }
    }

    //------------------------------------------------------------
    // 몬스터 배치
    //------------------------------------------------------------
    class CMonsterCreater {
        int nCreateTimeCount;
        /**
         * Eight slots, the same as the eight encounter entries read per sub-stage.
         */
        float fCreateTimes[] = new float[8];

        public CMonsterCreater() {
        }

        public void CreateMonster(int i) {
        }

        /**
         * Null signals there is no further wave. ClearCheck treats that as stage success.
         */
        public CMonsterCreater NextCreater() {
            return null;
        }

        public void Release() {
        }

        /**
         * The base never reports a clear, so a stage using it directly never advances.
         */
        public boolean isAllKill() {
            return false;
        }

        public void onSaveInstanceState(Bundle outState) {
        }

        public void RestoreSavedInstanceState(Bundle savedInstanceState) {
        }
    }
    CMonsterCreater creater;

    class CMonsterCreater_Stage16_1 extends CMonsterCreater_HEX {
        public CMonsterCreater_Stage16_1(CStageState state) {
            super(state, 0);
        }

        public CMonsterCreater NextCreater() {
            Release();
            return new CMonsterCreater_Stage16_2(m_state);
        }
    }
}
